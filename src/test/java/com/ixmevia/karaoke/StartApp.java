/*
 * Builds whichever activity the launch intent names, optionally types the words from the words
 * system property and presses search. It then waits for the grid as the tests do and prints each
 * row's title, view count and publish date.
 */
package com.ixmevia.karaoke;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utility.StandIn;

/**
 * README's start command, not a test: runs the launcher with the YouTube stand-in, types the words
 * of -Dwords into the search box and prints the grid's rows. The default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        StandIn.start();
        Intent launch = MainActivityTest.launcher();
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        String words = System.getProperty("words", "");
        // With no words given nothing is typed, and the rows printed are those of the launch
        // search.
        if (!words.isEmpty()) {
            ((EditText) activity.findViewById(R.id.search_text)).setText(words);
            activity.findViewById(R.id.search_button).performClick();
        }
        AbsListView grid = MainActivityTest.shown(activity, R.id.videos_found);
        // KEY_QUERY is printed because search adds it to typed words that lack it.
        System.out.println("Search grid for \"" + words + "\" with key word " + utility.Constatnts.KEY_QUERY + ":");
        // The adapter check stops the loop when no list adapter was set.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            System.out.println(MainActivityTest.text(row, R.id.video_title) + " | "
                    + MainActivityTest.text(row, R.id.view_count) + " | " + MainActivityTest.text(row, R.id.publish_date));
        }
    }
}
