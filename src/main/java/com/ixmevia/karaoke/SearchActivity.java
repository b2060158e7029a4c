/*
 * Runs a keyword search on a background thread and shows the results in a grid. Each search
 * creates a connector, strips KEY_QUERY from every result title, then posts to the main thread.
 * That posted step stores the list in Constatnts.arrSearchResultVideo and in a static field, and
 * replaces the grid's adapter. onCreateView starts one search and onResume starts another, so
 * whichever search posts last decides what the grid shows. A tap queues an item through
 * SeletedPlayVideo. The context menu plays the item, queues it, moves it to the front, or marks it
 * favourite and stores it through VideoBO.
 */
package com.ixmevia.karaoke;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import business.SeletedPlayVideo;
import business.VideoBO;

import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Pattern;

import utility.Constatnts;
import utility.SessionManager;
import utility.VideoItem;
import utility.YoutubeConnector;

public class SearchActivity extends Fragment
{
    /**
     * Static, so every instance shares one grid reference, and the most recent onCreateView
     * replaces it.
     */
    public static GridView videosFound;
    /**
     * Created in onCreateView on the main thread, so runnables posted to it from the search thread
     * run on the main thread.
     */
    private static Handler handler;
    /**
     * The list that the current adapter is built on, and it is assigned only inside the posted
     * runnable.
     */
    private static List<VideoItem> searchResults;
    private static SessionManager session;
    /**
     * The item last picked from the context menu.
     */
    VideoItem itemVideo;
    TextView textView;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("Karaoke", "Screen:" + newConfig.orientation);
    }
    /**
     * Fits as many columns as the screen width allows; e.g. width 1080, spacing 8 and entry 200
     * give (1080 - 8) / 208 = 5, since integer division drops the remainder.
     */
    private void refreshGridView(int gridViewEntrySize) {
        int gridViewSpacing = getResources().getDimensionPixelSize(R.dimen.grip_view_spacing);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int numColumns = (display.getWidth() - gridViewSpacing)/ (gridViewEntrySize + gridViewSpacing);
        videosFound.setNumColumns(numColumns);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);
        // The handler must be created here, on the main thread, before searchOnYoutube posts to
        // it.
        handler = new Handler();
        session = new SessionManager(getActivity().getApplicationContext());
        videosFound = (GridView)view.findViewById(R.id.videos_found);
        // The search only starts a thread, so the grid is filled later, after the listeners below
        // are in place.
        searchOnYoutube(Constatnts.SEARCH_TEXT);
        // Long-pressing a grid cell opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(videosFound);
        videosFound.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> av, View v, int pos,long id)
            {
                // pos indexes the list of the adapter that the grid displays.
                SeletedPlayVideo.addSeleted((VideoItem) av.getItemAtPosition(pos));
                // Reads the item at pos again only to name it in the toast.
                Toast.makeText(getActivity().getApplicationContext(), "Add item: " + ((VideoItem) av.getItemAtPosition(pos)).getTitle(),Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu,v,menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_context_selected, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // The menu info gives the position of the pressed cell, which onContextItemSelected uses
        // below.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)
                item.getMenuInfo();
        // info.position is the pressed row's position in the grid's adapter.
        itemVideo = (VideoItem) videosFound.getItemAtPosition(info.position);
        switch(item.getItemId())
        {
            // Starts the player with the video id and title passed as extras.
            case R.id.menuItemPlay:
                Intent intent = new Intent(getActivity().getApplicationContext(), PlayerActivity.class);
                intent.putExtra("VIDEO_ID", itemVideo.getId());
                intent.putExtra("VIDEO_TITLE", itemVideo.getTitle());
                startActivity(intent);
                break;

            case R.id.menuItemSeleted:
                SeletedPlayVideo.addSeleted(itemVideo);
                break;
            case R.id.menuItemPrior:
                // Passes the position in the search grid, not a position in the selected list.
                SeletedPlayVideo.addPrior(itemVideo, info.position);
                break;
            // Marks the item as a favourite, adds it to the favourites, and saves it to storage
            // through VideoBO.
            case R.id.menuItemFavourites:
                itemVideo.setIsFavorite(true);
                SeletedPlayVideo.addFavourites(itemVideo);
                VideoBO videoBO = new VideoBO(getActivity().getApplicationContext());
                videoBO.onInsert(itemVideo);
                break;
        }
        // The superclass result is returned even for handled items, and Fragment's default returns
        // false.
        return super.onContextItemSelected(item);
    }
    /**
     * The query runs off the main thread. The shared result lists and the adapter update are
     * posted back through handler.
     */
    public void searchOnYoutube(final String keywords)
    {
        // This catch sees only errors from creating or starting the thread, not errors thrown
        // inside run().
        try
        {
            new Thread()
            {
            public void run()
            {
                // A new connector is made for each search, and it is given this fragment.
                YoutubeConnector yc = new YoutubeConnector(SearchActivity.this);
                // Each search works on its own list until the main thread publishes it.
                final List<VideoItem> found = yc.search(keywords);

                for (int i = 0; i < found.size(); i++) {
                    VideoItem obj = found.get(i);
                    // KEY_QUERY is stripped from the title in any letter case.
                    if(obj.getTitle().toUpperCase().contains(Constatnts.KEY_QUERY.toUpperCase())) {
                        // Pattern.quote makes KEY_QUERY match literally, and (?iu) makes the match
                        // ignore case across Unicode letters.
                        obj.setTitle(obj.getTitle().replaceAll("(?iu)" + Pattern.quote(Constatnts.KEY_QUERY), ""));
                    }
                }
                // The shared state and the views must only be changed on the main thread, so the
                // results are handed over here.
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        // The results are kept in Constatnts as well as in this fragment, and
                        // change only here, together with the grid's adapter.
                        Constatnts.arrSearchResultVideo = found;
                        searchResults = found;
                        updateVideosFound();
                    }

                });
            }
        }.start();

        }
        catch(Exception e)
        {
            Log.e("Karaoke", "Error Search:" + e);
        }
}
    /**
     * Builds a new adapter over searchResults on every call and replaces the grid's old one.
     */
    private void updateVideosFound()
    {
        try {
            ArrayAdapter<VideoItem> adapter= new ArrayAdapter<VideoItem>(getActivity().getApplicationContext(), R.layout.video_item, searchResults){

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled row view is reused, and a row is inflated only when none is
                    // given.
                    if(convertView == null){
                        convertView = getActivity().getLayoutInflater().inflate(R.layout.video_item, parent, false);
                    }
                    ImageView thumbnail =(ImageView) convertView.findViewById(R.id.video_thumbnail);
                    TextView title = (TextView)convertView.findViewById(R.id.video_title);
                    TextView viewCounts = (TextView)convertView.findViewById(R.id.view_count);
                    TextView publishDate = (TextView)convertView.findViewById(R.id.publish_date);
                    ImageButton favoriteBtn = (ImageButton) convertView.findViewById(R.id.favorite);
                    // The tag records which position this row's button belongs to, because rows
                    // are reused.
                    favoriteBtn.setTag(position);
                    favoriteBtn.setImageResource(R.drawable.ic_overflow_action);
                    // The button opens the activity's context menu for itself instead of acting
                    // directly.
                    favoriteBtn.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View view) {
                            getActivity().openContextMenu(view);
                        }

                    });
                    VideoItem item = getItem(position);
                    // Each time a row is drawn, the item's favourite flag is set back to false.
                    item.setIsFavorite(false);
                    // Picasso loads the thumbnail in the background and puts it into the image
                    // view when it arrives.
                    Picasso.with(getActivity().getApplicationContext()).load(item.getThumbnailURL()).into(thumbnail);

                    title.setText(item.getTitle());
                    // The view count is followed directly by the string resource, with no
                    // separator.
                    viewCounts.setText(item.getViewCount() + getActivity().getString(R.string.play_view_of_item));
                    publishDate.setText(item.getPublishDate());
                    return convertView;
                }

            };

            // Setting a new adapter makes the grid redraw from the new list.
            videosFound.setAdapter(adapter);
        }
        catch(Exception e){
            // Errors such as a detached fragment, where getActivity() returns null, are logged and
            // the old adapter stays.
            Log.e("Karaoke", "Error update layout " + e);
        }
    }
    @Override
    public void onResume()
    {
        // An empty search text falls back to INITIAL_SEARCH_WORD.
        if(Constatnts.SEARCH_TEXT.length() < 1)
            searchOnYoutube(Constatnts.INITIAL_SEARCH_WORD);
        else
            searchOnYoutube(Constatnts.SEARCH_TEXT);
        super.onResume();
    }
}
