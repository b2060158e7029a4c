/*
 * Sets up the launcher screen, restores the saved search key word into the shared Constatnts
 * fields, then swaps fragments into R.id.container when the search button or a menu item is
 * pressed. Dialogs opened from the menu get a Message from handler. When the language dialog sends
 * MSG_LANGUAGE_SAVED, a fresh SearchActivity replaces the screen so the results follow the new key
 * word. Every screen change goes through show, so at most one fragment sits in the container.
 */
package com.ixmevia.karaoke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import utility.Constatnts;

/**
 * The launcher: a search box above one container that shows one screen at a time, and an options
 * menu that opens every screen and dialog.
 */
public class MainActivity extends AppCompatActivity {
    private static final int MSG_LANGUAGE_SAVED = 1;
    private static final int MSG_MIC_SAVED = 2;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the language message rebuilds the search screen; an MSG_MIC_SAVED message
            // reaches here and changes nothing.
            if (msg.what == MSG_LANGUAGE_SAVED) {
                show(new SearchActivity());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The default is the key already in Constatnts, so a first start with nothing saved leaves
        // it unchanged.
        String key = getSharedPreferences(getString(R.string.setting_language_key_share), MODE_PRIVATE)
                .getString("key_search_value", Constatnts.KEY_QUERY);
        // Both fields take the saved key, so the launch search and later searches use the same
        // word.
        Constatnts.KEY_QUERY = key;
        Constatnts.INITIAL_SEARCH_WORD = key;
        final EditText searchText = (EditText) findViewById(R.id.search_text);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is stored in the shared field before a new SearchActivity
                // replaces the old one.
                Constatnts.SEARCH_TEXT = searchText.getText().toString();
                show(new SearchActivity());
            }
        });
        // After recreation the fragment manager restores the shown fragment itself; replacing it
        // again would drop that screen.
        if (savedInstanceState == null) {
            show(new SearchActivity());
        }
    }

    /** Replaces the shown screen; with no back stack only one fragment answers a context menu. */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuSearch:
                show(new SearchActivity());
                return true;
            case R.id.menuQueue:
                show(new SeletedFragment());
                return true;
            case R.id.menuPlaylist:
                show(new FavouritesActivity());
                return true;
            case R.id.menuSingers:
                show(new SingerFragment());
                return true;
            case R.id.menuLanguage:
                new LanguageDialog(this, getResources(), handler.obtainMessage(MSG_LANGUAGE_SAVED)).show();
                return true;
            case R.id.menuSampleRate:
                // Both microphone items open the same dialog; the last argument, empty here and
                // "recorder" below, is all that tells them apart.
                new SettingMicSampleRate(this, getResources(), handler.obtainMessage(MSG_MIC_SAVED), "").show();
                return true;
            case R.id.menuRecorder:
                new SettingMicSampleRate(this, getResources(), handler.obtainMessage(MSG_MIC_SAVED), "recorder").show();
                return true;
            case R.id.menuRecordings:
                startActivity(new Intent(this, RecorderListActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
