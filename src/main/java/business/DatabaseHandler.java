/*
 * Opens the app's SQLite database through SQLiteOpenHelper and builds its one videos table from
 * the names in VideoInfo. onCreate makes the table on a fresh install. onUpgrade runs when the
 * stored version is below DATABASE_VERSION; it drops the table and rebuilds it, so saved rows are
 * lost on each version bump.
 */
package business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "ixmevia.db3";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onCreateTableVideo(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The drop must come before onCreate, because the CREATE TABLE below has no IF NOT EXISTS
        // and would fail on an existing table.
        db.execSQL("DROP TABLE IF EXISTS " + VideoInfo.TABLE_VIDEOS);
        onCreate(db);
    }

    private void onCreateTableVideo(SQLiteDatabase db){
        // This column order fixes the positions VideoBO reads back: 0 id, 1 code, 2 name, 3 title,
        // 4 viewCount, 5 thumbnailURL, 6 description, 7 publishDate, 8 likeCount, 9 dislikeCount,
        // 10 favourities.
        String CREATE_VIDEOS_TABLE = "CREATE TABLE " + VideoInfo.TABLE_VIDEOS + "(" + VideoInfo.col_id + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + VideoInfo.col_code + " TEXT," + VideoInfo.col_name + " TEXT,"
                + VideoInfo.col_video_title + " TEXT," + VideoInfo.col_viewCount + " BIGINT,"
                + VideoInfo.col_thumbnailURL + " TEXT,"+ VideoInfo.col_description + " TEXT,"
                + VideoInfo.col_publishDate + " TEXT,"+ VideoInfo.col_likeCount+ " INT,"
                + VideoInfo.col_dislikeCount+ " INT,"+ VideoInfo.col_Favourities+ " BOOLEAN"+")";
        db.execSQL(CREATE_VIDEOS_TABLE);
    }
}
