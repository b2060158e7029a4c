/*
 * Checks the static queue operations of SeletedPlayVideo directly against
 * Constatnts.arrSelectedVideo, which each test empties first because the list is shared static
 * state.
 */
package business;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import utility.Constatnts;
import utility.VideoItem;

public class SeletedPlayVideoTest {
    private static VideoItem video(String id) {
        VideoItem item = new VideoItem();
        item.setId(id);
        return item;
    }

    @Before
    public void emptyQueue() {
        Constatnts.arrSelectedVideo.clear();
    }

    @Test
    public void addSeletedOrdersBySizeAndKeepsOneEntryPerId() {
        VideoItem first = video("ab");
        SeletedPlayVideo.addSeleted(first);
        SeletedPlayVideo.addSeleted(video("cd"));
        // Its id differs from "ab" only in case and surrounding spaces, yet the queue must keep
        // the first item alone.
        SeletedPlayVideo.addSeleted(video(" AB "));
        assertEquals(2, Constatnts.arrSelectedVideo.size());
        assertSame(first, Constatnts.arrSelectedVideo.get(0));
        // Orderings follow queue size: the first add gets 1, the second 2.
        assertEquals(1, first.getOrdering());
        assertEquals(2, Constatnts.arrSelectedVideo.get(1).getOrdering());
    }

    @Test
    public void addPriorOrdersBeforeTheFirstAndMovesAnEntryAtItsPosition() {
        VideoItem alone = video("x");
        // On an empty queue a prior item takes ordering 0.
        SeletedPlayVideo.addPrior(alone, 0);
        assertEquals(0, alone.getOrdering());

        Constatnts.arrSelectedVideo.clear();
        SeletedPlayVideo.addSeleted(video("a"));
        VideoItem second = video("b");
        SeletedPlayVideo.addSeleted(second);
        // Prioritising an item already at position 1 leaves one entry in place and sets its
        // ordering to 0, below the first item's 1.
        SeletedPlayVideo.addPrior(second, 1);
        assertEquals(2, Constatnts.arrSelectedVideo.size());
        assertSame(second, Constatnts.arrSelectedVideo.get(1));
        assertEquals(0, second.getOrdering());
    }

    @Test
    public void removeDuplicateKeepsOneItemPerIdInQueueOrder() {
        Constatnts.arrSelectedVideo.add(video("b"));
        Constatnts.arrSelectedVideo.add(video("a"));
        Constatnts.arrSelectedVideo.add(video("a"));
        // Duplicates go and the first of each id stays where it was, so "b" remains at index 0.
        SeletedPlayVideo.removeDuplicate();
        assertEquals(2, Constatnts.arrSelectedVideo.size());
        assertEquals("b", Constatnts.arrSelectedVideo.get(0).getId());
        SeletedPlayVideo.removePlayed(0);
        assertEquals(1, Constatnts.arrSelectedVideo.size());
    }
}
