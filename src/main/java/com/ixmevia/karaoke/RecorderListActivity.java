/*
 * Shows the recorder list screen by inflating its layout, with no other state or behavior.
 */
package com.ixmevia.karaoke;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RecorderListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_list);
    }
}
