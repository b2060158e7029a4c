/*
 * Table and column names for the videos table, shared by the schema in DatabaseHandler and the
 * queries in VideoBO.
 */
package business;

public class VideoInfo {

    public static final String TABLE_VIDEOS = "tbl_videos";

    // Videos Table Columns names
    public static final String col_id = "id";
    public static final String col_code = "code";
    /**
     * getAllVideos filters on the literal NAME, which SQLite matches to this column because
     * identifiers ignore case.
     */
    public static final String col_name = "name";
    public static final String col_video_title = "title";
    public static final String col_viewCount = "viewCount";
    public static final String col_thumbnailURL = "thumbnailURL";
    public static final String col_description= "description";
    public static final String col_publishDate = "publishDate";

    public static final String col_likeCount = "likeCount";
    public static final String col_dislikeCount = "dislikeCount";
    public static final String col_Favourities = "favourities";
}
