/*
 * Runs VideoBO against Robolectric's application context, so its storage works inside a plain JVM
 * test. The helper fills every field with fixed values, letting one read-back compare each stored
 * column with what was inserted.
 */
package business;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utility.VideoItem;

@RunWith(RobolectricTestRunner.class)
public class VideoBOTest {
    private static VideoItem video(String id, String title, boolean favourite) {
        VideoItem item = new VideoItem();
        item.setId(id);
        item.setTitle(title);
        item.setViewCount(BigInteger.valueOf(1234));
        item.setThumbnailURL("http://thumbs/" + id);
        item.setDescription("about " + title);
        item.setPublishDate("2020-01-02");
        item.setLikeCount(7);
        item.setDislikeCount(1);
        item.setIsFavorite(favourite);
        return item;
    }

    @Test
    public void storesEachCodeOnceAndFindsByAnyWord() {
        VideoBO store = new VideoBO(RuntimeEnvironment.getApplication());
        store.onInsert(video("a1", "Love Song", true));
        // A second insert with code a1 must neither add a row nor replace the first title, as the
        // later assertions on "Love Song" show.
        store.onInsert(video("a1", "Love Song again", true));
        store.onInsert(video("b2", "Summer Nights", false));
        store.onInsert(video("c3", "Winter", false));
        assertEquals(3, store.getVideosCount(""));
        assertEquals(1, store.getVideosCount("a1"));

        assertEquals(3, store.getAllVideos("").size());
        // Words are split on runs of spaces and any word may match: "love" finds Love Song and
        // "night" finds Summer Nights, while Winter stays out.
        List<VideoItem> found = store.getAllVideos("love  night");
        assertEquals(2, found.size());
        VideoItem first = found.get(0);
        assertEquals("a1", first.getId());
        assertEquals("Love Song", first.getTitle());
        assertEquals(BigInteger.valueOf(1234), first.getViewCount());
        assertEquals("http://thumbs/a1", first.getThumbnailURL());
        assertEquals("about Love Song", first.getDescription());
        assertEquals("2020-01-02", first.getPublishDate());
        assertEquals(7, first.getLikeCount());
        assertEquals(1, first.getDislikeCount());
        assertTrue(first.getFavorite());
        assertFalse(found.get(1).getFavorite());
        // An empty filter lists every row, but one made only of spaces lists none.
        assertEquals(0, store.getAllVideos("  ").size());
    }

    @Test
    public void updatesAndDeletesByCode() {
        VideoBO store = new VideoBO(RuntimeEnvironment.getApplication());
        store.onInsert(video("a1", "Love Song", false));
        // updateVideo returns the number of rows changed: 1 for a stored code, 0 for an unknown
        // one.
        assertEquals(1, store.updateVideo(video("a1", "Renamed", true)));
        assertEquals(0, store.updateVideo(video("zz", "Nobody", true)));
        VideoItem updated = store.getAllVideos("Renamed").get(0);
        assertTrue(updated.getFavorite());

        // Deleting by the item read back empties the table.
        store.deleteVideo(updated);
        assertEquals(0, store.getVideosCount(""));
    }
}
