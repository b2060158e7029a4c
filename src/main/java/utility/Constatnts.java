/*
 * Static fields keep their values for the whole process, so every screen, dialog and test reads
 * and writes the same queue, search lists and settings.
 */
package utility;

import java.util.ArrayList;
import java.util.List;

import com.ixmevia.karaoke.LanguageDialog;

/**
 * State shared by the screens: the play queue, the last search and the settings that the dialogs
 * save.
 */
public class Constatnts {
    public static List<VideoItem> arrSelectedVideo = new ArrayList<VideoItem>();
    public static List<VideoItem> arrSearchResultVideo = new ArrayList<VideoItem>();
    public static String SEARCH_TEXT = "";
    // LanguageDialog's default position is 1, so its key word is the default search key.
    public static String KEY_QUERY = LanguageDialog.spinKeySearchValues[1];
    /**
     * MainActivity sets it together with KEY_QUERY at start.
     */
    public static String INITIAL_SEARCH_WORD = KEY_QUERY;
    public static int IDX_INT_PLAY = 1;
    public static int SAMPLE_RATE = 16000;
}
