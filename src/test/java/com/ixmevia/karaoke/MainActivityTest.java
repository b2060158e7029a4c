/*
 * Drives the whole app through Robolectric. Each test builds MainActivity from the launch intent,
 * works its screens, row menus and dialogs by clicking, and reads back the views, toasts, started
 * intents, preferences and shared Constatnts fields. Background searches run on real threads, so
 * the helpers idle the main looper, wait for the app's threads to end and idle again before
 * reading a list. Rows are reached both as laid-out children, for clicks and menus, and as fresh
 * adapter views, for text.
 */
package com.ixmevia.karaoke;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import business.VideoBO;
import utility.Constatnts;
import utility.StandIn;
import utility.VideoItem;

/** Each screen and dialog of the app from the launcher, with the YouTube stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, because onCreate already shows a search screen.
        StandIn.start();
        // Constatnts fields are static and keep values from earlier tests, so the queue, the typed
        // text and both key words are reset each time.
        Constatnts.arrSelectedVideo.clear();
        Constatnts.SEARCH_TEXT = "";
        Constatnts.KEY_QUERY = Constatnts.INITIAL_SEARCH_WORD = LanguageDialog.spinKeySearchValues[1];
        // setup takes the activity through create, start and resume, so the first search screen
        // has been committed before any test body runs.
        activity = Robolectric.buildActivity(MainActivity.class, launcher()).setup().get();
    }

    static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher entry, which the first test checks is MainActivity.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static void idle() {
        // Runs tasks posted to the main looper, such as fragment commits and results posted back
        // from worker threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown screen's list once the app's worker threads have ended and their posts have run. */
    static AbsListView shown(Activity activity, int id) throws InterruptedException {
        // The first idle lets posted work start its threads, the wait lets them finish, and the
        // second idle runs what they posted back.
        idle();
        waitForAppThreads();
        idle();
        return activity.findViewById(id);
    }

    private static void waitForAppThreads() throws InterruptedException {
        // Polls every 25 ms for at most 400 rounds, about ten seconds, then returns whether or not
        // the threads ended.
        for (int i = 0; i < 400 && appThreadRunning(); i++) {
            Thread.sleep(25);
        }
    }

    private static boolean appThreadRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Only threads whose class is declared in the app's package count, so work run on a
            // plain Thread or a pool is not waited for.
            if (thread.getClass().getName().startsWith("com.ixmevia.karaoke.")) {
                return true;
            }
        }
        return false;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String title(AbsListView list, int position) {
        // Builds a fresh row with no view to reuse, so it reflects the adapter's current data
        // rather than what is laid out.
        return text(list.getAdapter().getView(position, null, list), R.id.video_title);
    }

    private void menu(int id) {
        // The idle lets the resulting fragment transaction or dialog finish before the caller
        // looks.
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** Opens the context menu on a row's view and picks the item. */
    private static void pick(View view, int itemId) {
        // Robolectric shows the context menu as an AlertDialog whose list holds the MenuItems;
        // every item with the given id is clicked, and none is clicked when the id is absent.
        view.performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private static void tap(AbsListView list, int position) {
        // getChildAt needs the row to be laid out, so position must be among the visible children.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private void queueFirstTwoThenOpen(int menuId) throws InterruptedException {
        AbsListView grid = shown(activity, R.id.videos_found);
        tap(grid, 0);
        tap(grid, 1);
        menu(menuId);
    }

    private Intent nextStarted() {
        // Each call removes the intent it returns, so two calls give two successive starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String played(Intent intent) {
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // PlayerActivity sets the WebView as its content view, so it is the content frame's first
        // child.
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void startSearchFillsGridAndTypedSearchShowsEachMatchOnce() throws Exception {
        assertEquals(MainActivity.class.getName(), launcher().getComponent().getClassName());
        AbsListView grid = shown(activity, R.id.videos_found);
        // The launch search, with no typed text, shows three videos.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Diem Xua", title(grid, 0).trim());

        ((EditText) activity.findViewById(R.id.search_text)).setText("Trang");
        activity.findViewById(R.id.search_button).performClick();
        grid = shown(activity, R.id.videos_found);
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Ha Trang", text(row, R.id.video_title).trim());
        // The view count and the word views are joined with no space.
        assertEquals("1104320views", text(row, R.id.view_count));
        assertEquals("2017-09-12", text(row, R.id.publish_date));
        // Only the path is checked, so the host part may vary.
        assertTrue(Constatnts.arrSearchResultVideo.get(0).getThumbnailURL().endsWith("/thumbnails/kVi0002.png"));
    }

    @Test
    public void tapQueuesOnceAndRowMenuPlaysQueuesPutsFirstAndStoresFavourite() throws Exception {
        AbsListView grid = shown(activity, R.id.videos_found);
        tap(grid, 0);
        // A second tap on the same row must not queue it again.
        tap(grid, 0);
        assertEquals(1, Constatnts.arrSelectedVideo.size());
        assertEquals("Add item: " + title(grid, 0), ShadowToast.getTextOfLatestToast());

        pick(grid.getChildAt(0), R.id.menuItemPlay);
        Intent intent = nextStarted();
        assertEquals("kVi0001", intent.getStringExtra("VIDEO_ID"));
        assertEquals(title(grid, 0), intent.getStringExtra("VIDEO_TITLE"));
        assertTrue(played(intent).contains("/embed/kVi0001"));

        // Long-pressing the favourite button inside row 1 opens the same row menu, queuing that
        // video after the first.
        pick(grid.getChildAt(1).findViewById(R.id.favorite), R.id.menuItemSeleted);
        assertEquals("kVi0002", Constatnts.arrSelectedVideo.get(1).getId());
        pick(grid.getChildAt(1), R.id.menuItemPrior);
        // Put first gives row 1 the lowest ordering, so a player started with no id plays it.
        assertTrue(played(new Intent(activity, PlayerActivity.class)).contains("/embed/kVi0002"));

        pick(grid.getChildAt(1), R.id.menuItemFavourites);
        VideoItem stored = new VideoBO(activity).getAllVideos("").get(0);
        assertEquals("kVi0002", stored.getId());
        assertTrue(stored.getFavorite());
        // Adding to favourites writes the database row without touching the queue.
        assertEquals(2, Constatnts.arrSelectedVideo.size());
    }

    @Test
    public void rowMenuTakesThePressedRowWhileALaterSearchIsUnshown() throws Exception {
        AbsListView grid = shown(activity, R.id.videos_found);
        ((SearchActivity) activity.getSupportFragmentManager().findFragmentById(R.id.container)).searchOnYoutube("Trang");
        waitForAppThreads();
        pick(grid.getChildAt(0), R.id.menuItemSeleted);
        // The menu must act on the pressed row's video from the shown grid, not on the newer
        // search result.
        assertEquals("kVi0001", Constatnts.arrSelectedVideo.get(0).getId());
    }

    @Test
    public void queueScreenPlaysFirstMarksFavouritesAndDeletes() throws Exception {
        queueFirstTwoThenOpen(R.id.menuQueue);
        AbsListView queue = shown(activity, R.id.videos_found);
        assertEquals(2, queue.getAdapter().getCount());

        pick(queue.getChildAt(1), R.id.menuItemFavourites);
        queue = shown(activity, R.id.videos_found);
        // A fresh row view is read because the favourite icon reflects the list after the screen
        // is reshown.
        ImageButton favourite = queue.getAdapter().getView(1, null, queue).findViewById(R.id.favorite);
        assertEquals(R.drawable.favorite, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        tap(queue, 1);
        Intent intent = nextStarted();
        // A tap on a queue row starts the player with no id; the player then picks the lowest
        // ordering, which is that row's video.
        assertNull(intent.getStringExtra("VIDEO_ID"));
        assertTrue(played(intent).contains("/embed/kVi0002"));

        queue = shown(activity, R.id.videos_found);
        // After the tap the refreshed queue lists the played video first.
        assertEquals("kVi0002", ((VideoItem) queue.getAdapter().getItem(0)).getId());
        pick(queue.getChildAt(0), R.id.menuItemDelete);
        assertEquals(1, Constatnts.arrSelectedVideo.size());
        assertEquals("kVi0001", Constatnts.arrSelectedVideo.get(0).getId());
    }

    @Test
    public void playlistTapPlaysAndRemoves() throws Exception {
        queueFirstTwoThenOpen(R.id.menuPlaylist);
        AbsListView playlist = shown(activity, R.id.videos_found);
        // The playlist uses a ListView under the same R.id.videos_found.
        assertTrue(playlist instanceof ListView);
        String first = ((VideoItem) playlist.getAdapter().getItem(0)).getId();
        tap(playlist, 0);
        assertEquals(first, nextStarted().getStringExtra("VIDEO_ID"));
        // Playing from the playlist removes that video, leaving only the other queued one.
        assertEquals(1, Constatnts.arrSelectedVideo.size());
        assertNotEquals(first, Constatnts.arrSelectedVideo.get(0).getId());
    }

    @Test
    public void emptyQueueAndPlaylistSayEmpty() throws Exception {
        String empty = activity.getString(R.string.play_list_empty);
        menu(R.id.menuQueue);
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the second check depend on the playlist's own toast.
        ShadowToast.reset();
        menu(R.id.menuPlaylist);
        assertEquals(empty, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void singersGridShowsNamesAndImages() throws Exception {
        menu(R.id.menuSingers);
        AbsListView singers = shown(activity, R.id.gridViewSinger);
        // The grid has one cell per entry of SingerFragment.prgmNameList; row 2 is checked for its
        // name and drawable.
        assertEquals(SingerFragment.prgmNameList.length, singers.getAdapter().getCount());
        View row = singers.getAdapter().getView(2, null, singers);
        assertEquals("JAVA", text(row, R.id.txtSinger));
        ImageView image = row.findViewById(R.id.imgSinger);
        assertEquals(R.drawable.ic_launcher2, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void languageSaveSearchesWithNewKeyAndCancelKeepsIt() throws Exception {
        shown(activity, R.id.videos_found);
        menu(R.id.menuLanguage);
        LanguageDialog dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        Spinner spinner = dialog.findViewById(R.id.spinner);
        assertEquals(1, spinner.getSelectedItemPosition());
        View russian = spinner.getAdapter().getView(3, null, spinner);
        assertEquals("Russian", text(russian, R.id.txtLanguaseName));
        ImageView flag = russian.findViewById(R.id.imgFlag);
        assertEquals(R.drawable.russian, shadowOf(flag.getDrawable()).getCreatedFromResId());
        spinner.setSelection(3);
        ((Switch) dialog.findViewById(R.id.switch1)).setChecked(false);
        // Idle lets the spinner's selection callback run before OK is pressed.
        idle();
        dialog.findViewById(R.id.buttonOk).performClick();
        assertEquals("Караоке", Constatnts.KEY_QUERY);
        assertEquals("Караоке", Constatnts.INITIAL_SEARCH_WORD);
        assertEquals(3, Constatnts.IDX_INT_PLAY);
        SharedPreferences saved = activity.getSharedPreferences(
                activity.getString(R.string.setting_language_key_share), Context.MODE_PRIVATE);
        // The switch is saved as the string "false", not a boolean.
        assertEquals("Russian", saved.getString("language", ""));
        assertEquals("false", saved.getString("cham_diem", ""));
        AbsListView grid = shown(activity, R.id.videos_found);
        // Saving posts MSG_LANGUAGE_SAVED, and the new search screen uses the new key word, whose
        // first result id is kRu0001.
        assertEquals("kRu0001", ((VideoItem) grid.getAdapter().getItem(0)).getId());

        menu(R.id.menuLanguage);
        dialog = (LanguageDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, ((Spinner) dialog.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertFalse(((Switch) dialog.findViewById(R.id.switch1)).isChecked());
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(0);
        idle();
        // Cancel discards the changed selection: the key word and the saved position 3 stay.
        dialog.findViewById(R.id.buttonCancel).performClick();
        assertEquals("Караоке", Constatnts.KEY_QUERY);
        assertEquals(3, saved.getInt("position", 0));

        Constatnts.KEY_QUERY = "";
        // A new MainActivity reads the key word back from the preferences, so the emptied field is
        // filled again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Караоке", Constatnts.KEY_QUERY);
    }

    @Test
    public void sampleRateAndRecorderDialogsSaveWhatWasPicked() {
        menu(R.id.menuSampleRate);
        SettingMicSampleRate dialog = (SettingMicSampleRate) ShadowDialog.getLatestDialog();
        // rdb16 starts checked; choosing rdb44 and pressing OK sets SAMPLE_RATE to 44100, and
        // rdb44 shows checked on reopening.
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.rdb16)).isChecked());
        dialog.findViewById(R.id.rdb44).performClick();
        dialog.findViewById(R.id.buttonMicRateOk).performClick();
        assertEquals(44100, Constatnts.SAMPLE_RATE);
        menu(R.id.menuSampleRate);
        dialog = (SettingMicSampleRate) ShadowDialog.getLatestDialog();
        assertTrue(((android.widget.RadioButton) dialog.findViewById(R.id.rdb44)).isChecked());

        menu(R.id.menuRecorder);
        dialog = (SettingMicSampleRate) ShadowDialog.getLatestDialog();
        // The recorder variant of the same dialog starts with its recorder switch off.
        assertFalse(((Switch) dialog.findViewById(R.id.switchRecorder)).isChecked());
        dialog.findViewById(R.id.switchRecorder).performClick();
        dialog.findViewById(R.id.switchMicLeft).performClick();
        dialog.findViewById(R.id.buttonMicRateOk).performClick();
        SharedPreferences saved = activity.getSharedPreferences("MicrophoneInput", Context.MODE_PRIVATE);
        assertEquals(1, saved.getInt("Recorder", 0));
        assertEquals(1, saved.getInt("MicLeft", 0));
        // Reading MicRight with default 1 and getting 0 proves a 0 was written, not just left out.
        assertEquals(0, saved.getInt("MicRight", 1));
        // The recorder save also writes the sample rate chosen in the first dialog.
        assertEquals(44100, saved.getInt("SampleRate", 0));
        menu(R.id.menuRecorder);
        dialog = (SettingMicSampleRate) ShadowDialog.getLatestDialog();
        assertTrue(((Switch) dialog.findViewById(R.id.switchMicLeft)).isChecked());
    }

    @Test
    public void recordingsScreenOpens() {
        menu(R.id.menuRecordings);
        Intent intent = nextStarted();
        assertEquals(RecorderListActivity.class.getName(), intent.getComponent().getClassName());
        RecorderListActivity recordings = Robolectric.buildActivity(RecorderListActivity.class, intent).setup().get();
        // Only checks that the recordings screen builds with one content view.
        assertEquals(1, ((ViewGroup) recordings.findViewById(android.R.id.content)).getChildCount());
    }
}
