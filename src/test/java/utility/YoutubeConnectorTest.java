package utility;

import static org.junit.Assert.*;

import android.support.v4.app.Fragment;

import com.ixmevia.karaoke.LanguageDialog;
import com.ixmevia.karaoke.MainActivity;
import com.ixmevia.karaoke.R;

import java.math.BigInteger;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeConnectorTest {
    private YoutubeConnector connector;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        Constatnts.KEY_QUERY = LanguageDialog.spinKeySearchValues[1];
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment search = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        connector = new YoutubeConnector(search);
    }

    @Test
    public void findsVideosWithEveryFieldAndTheKeyWordAdded() {
        List<VideoItem> found = connector.search("Karaoke");
        assertEquals(3, found.size());
        VideoItem video = found.get(1);
        assertEquals("kVi0002", video.getId());
        assertEquals("Ha Trang Arirang Karaoke", video.getTitle());
        assertEquals("Tone nam, beat chuan", video.getDescription());
        assertTrue(video.getThumbnailURL().endsWith("/thumbnails/kVi0002.png"));
        assertEquals("2017-09-12", video.getPublishDate());
        assertEquals(BigInteger.valueOf(1104320), video.getViewCount());
        assertEquals(5210, video.getLikeCount());
        assertEquals(120, video.getDislikeCount());
    }

    @Test
    public void unmatchedWordsOrAStoppedServerGiveAnEmptyList() throws Exception {
        assertTrue(connector.search("Yesterday").isEmpty());
        StandIn.stop();
        try {
            assertTrue(connector.search("").isEmpty());
        } finally {
            StandIn.start();
        }
    }
}
