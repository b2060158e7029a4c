/*
 * Plain holder of row views and a string id, with package-private fields and no behavior.
 */
package com.ixmevia.karaoke;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderItem {
	ImageView thumbnail;
	TextView title;
	TextView publishDate;
	CheckBox favoriteBox;
	TextView viewCounts;
	String vid;
}
