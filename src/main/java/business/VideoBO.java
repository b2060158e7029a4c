/*
 * Reads and writes videos-table rows for VideoItem objects, keyed by the video id stored in the
 * code column. One database handle is opened when the object is built. insert, delete and
 * getAllVideos close it after use, so each method reopens it when needed; update and count leave
 * it open. Insert counts rows with the same code first and skips the write if any exist.
 * getAllVideos turns search text into OR-joined NAME LIKE filters and maps each row back by column
 * position.
 */
package business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import utility.VideoItem;

public class VideoBO extends DatabaseHandler {
    /**
     * The field initializer runs after the super constructor returns, so the helper is ready; all
     * methods share this handle.
     */
    SQLiteDatabase db=this.getReadableDatabase();
    public VideoBO(Context context) {
        super(context);

    }

    public void onInsert(VideoItem obj){

        // When the code already exists, nothing is written and the stored row stays as it is;
        // updateVideo is the method that rewrites a row.
        if(onCheckExist(obj) == false){
        ContentValues values = new ContentValues();
        values.put(VideoInfo.col_code, obj.getId());
        values.put(VideoInfo.col_name, obj.getTitle());
        // The title fills both name and title; name is the column that getAllVideos searches.
        values.put(VideoInfo.col_video_title, obj.getTitle());
        // The view count is stored as decimal text, and getAllVideos parses it back with
        // Long.parseLong, so the value must fit in a long.
        values.put(VideoInfo.col_viewCount, String.valueOf(obj.getViewCount()));
        values.put(VideoInfo.col_thumbnailURL, obj.getThumbnailURL());
        values.put(VideoInfo.col_description, obj.getDescription());
        values.put(VideoInfo.col_publishDate, obj.getPublishDate());
        values.put(VideoInfo.col_likeCount, obj.getLikeCount());
        values.put(VideoInfo.col_dislikeCount, obj.getDislikeCount());
        values.put(VideoInfo.col_Favourities, obj.getFavorite());

        // Inserting Row
        if(!db.isOpen()){
            // The handle is reopened here because an earlier insert, delete or getAllVideos call
            // closed it.
            db=this.getReadableDatabase();
        }
        db.insert(VideoInfo.TABLE_VIDEOS, null, values);

        // After this close, the next call reopens the handle through its isOpen check.
        db.close(); // Closing database connection
        }
    }

    private boolean onCheckExist(VideoItem obj){
        int iCount = getVideosCount(obj.getId());
        if(iCount > 0 ) return true;
        return  false;
    }

    public int updateVideo(VideoItem obj) {
        ContentValues values = new ContentValues();
        values.put(VideoInfo.col_name, obj.getTitle());
        values.put(VideoInfo.col_video_title, obj.getTitle());
        values.put(VideoInfo.col_viewCount, String.valueOf(obj.getViewCount()));
        values.put(VideoInfo.col_thumbnailURL, obj.getThumbnailURL());
        values.put(VideoInfo.col_description, obj.getDescription());
        values.put(VideoInfo.col_publishDate, obj.getPublishDate());
        values.put(VideoInfo.col_likeCount, obj.getLikeCount());
        values.put(VideoInfo.col_dislikeCount, obj.getDislikeCount());
        values.put(VideoInfo.col_Favourities, obj.getFavorite());

        // updating row
        if(!db.isOpen()){
            db=this.getReadableDatabase();
        }
        // Returns the number of rows changed, which is 0 when no row has this code; the handle
        // stays open afterwards.
        return db.update(VideoInfo.TABLE_VIDEOS, values, VideoInfo.col_code + " = ?",
                new String[] { String.valueOf(obj.getId()) });
    }

    public void deleteVideo(VideoItem obj) {
        if(!db.isOpen()){
            db=this.getReadableDatabase();
        }
        db.delete(VideoInfo.TABLE_VIDEOS, VideoInfo.col_code + " = ?",
                new String[] { String.valueOf(obj.getId()) });
        db.close();
    }
    public BigInteger toBigInteger(String value){
        // Long.parseLong throws NumberFormatException on null, empty or non-numeric text.
        long l = Long.parseLong(value);
        return BigInteger.valueOf(l);
    }


    // Getting All data
    public List<VideoItem> getAllVideos(String sqlWhere) {
        if(!db.isOpen()){
            db=this.getReadableDatabase();
        }
        List<VideoItem> videoList = new ArrayList<VideoItem>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + VideoInfo.TABLE_VIDEOS;
        String strSQL = "";
        List<String> args = new ArrayList<String>();
        // Empty text adds no WHERE clause, so every row is returned.
        if(sqlWhere.length() >0){
            // Each space-separated word becomes one NAME LIKE ? test, joined with OR; for example
            // "love song" gives two tests with args %love% and %song%, and the values are passed
            // as bound parameters.
            String[] separated = sqlWhere.split(" ");


            String whereClause = "";
            String strCondition = "";
            for(int i = 0;i < separated.length;i++){
                String term = separated[i].trim();
                if(term.length()>0){
                    whereClause += strCondition + " NAME LIKE ?" ;
                    args.add("%" + term + "%");
                    strCondition = " OR ";
                }

            }
            if(whereClause.length()>1) {
                strSQL += " WHERE " + whereClause;
            }else {
                // This branch runs only when every word was empty, such as text made only of
                // spaces; the whole raw string is then matched, so "  " becomes %  %.
                strSQL += " WHERE " +  "NAME LIKE ?";
                args.add("%" + sqlWhere + "%");
            }
        }


        selectQuery += strSQL;


        Cursor cursor = db.rawQuery(selectQuery, args.toArray(new String[0]));

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VideoItem obj = new VideoItem();
                // Columns are read by position, following the CREATE TABLE order; column 2 (name)
                // is skipped because title holds the same text.
                obj.setKeyId(Integer.parseInt(cursor.getString(0)));
                obj.setId(cursor.getString(1));
                obj.setTitle(cursor.getString(3));
                BigInteger viewCount = toBigInteger(cursor.getString(4));
                obj.setViewCount(viewCount);
                obj.setThumbnailURL(cursor.getString(5));
                obj.setDescription(cursor.getString(6));
                obj.setPublishDate(cursor.getString(7));
                obj.setLikeCount(Integer.parseInt(cursor.getString(8)));
                obj.setDislikeCount(Integer.parseInt(cursor.getString(9)));
                // The favourite flag is read as text; a stored 0 becomes false and any value
                // without a 0, such as 1, becomes true.
                if(cursor.getString(10).contains("0")){
                    obj.setIsFavorite(false);
                }else {
                    obj.setIsFavorite(true);
                }

                // Adding video to list
                videoList.add(obj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Closing the shared handle means later calls must reopen it.
        db.close();
        // return video list
        return videoList;
    }

    // Getting videos Count
    public int getVideosCount(String sqlWhere) {
        String countQuery = "SELECT  * FROM " + VideoInfo.TABLE_VIDEOS;
        String strWhere = "";
        String[] args = null;
        if(sqlWhere.length() >0){
            strWhere =  " WHERE " + VideoInfo.col_code + " = ?";
            args = new String[] { sqlWhere };

        }
        countQuery += strWhere;

        if(!db.isOpen()){
            db=this.getReadableDatabase();
        }
        Cursor cursor = db.rawQuery(countQuery, args);
        // The count comes from a cursor over SELECT *, not from COUNT(*); empty sqlWhere counts
        // every row.
        int iCount = cursor.getCount();
        cursor.close();

        // return count
        return iCount;
    }

}
