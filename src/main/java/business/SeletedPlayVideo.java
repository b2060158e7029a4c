/*
 * Static helpers manage the shared in-memory play queue, Constatnts.arrSelectedVideo. An item is
 * appended only when no queued entry has the same id, ignoring case and outer spaces. An ordering
 * number is set on the item before that check, so it is set even when the add is skipped.
 * removeDuplicate collapses entries by VideoItem equality.
 */
package business;

import java.util.LinkedHashSet;

import utility.Constatnts;
import utility.VideoItem;

public class SeletedPlayVideo {
    public SeletedPlayVideo()
    {

    }

    public static void addSeleted(VideoItem itemVideo){
        // Ordering is one past the current size, so with 3 queued the new item gets 4.
        int iStt =Constatnts.arrSelectedVideo.size()+1;
        itemVideo.setOrdering(iStt);
        add(itemVideo);

    }

    private static void add(VideoItem itemVideo){
        for(int i =0; i <Constatnts.arrSelectedVideo.size();i++){
            // Ids are trimmed and upper-cased before comparing, so " abc" and "ABC" count as the
            // same video.
            if( Constatnts.arrSelectedVideo.get(i).getId().trim().toUpperCase().equals(itemVideo.getId().trim().toUpperCase())){
                return;
            }
        }
        Constatnts.arrSelectedVideo.add(itemVideo);
    }

    public static void addFavourites(VideoItem itemVideo){
        itemVideo.setIsFavorite(true);
        add(itemVideo);
    }

    public static void addHistory(VideoItem item){


    }


    public static void addPrior(VideoItem itemVideo,int position){
        // If the item already sits at position, it is removed first so the duplicate check in add
        // does not block it.
        if(position>= 0 && position <Constatnts.arrSelectedVideo.size()){
            if(Constatnts.arrSelectedVideo.get(position).getId().equals(itemVideo.getId())){
                Constatnts.arrSelectedVideo.remove(position);
            }
        }
        if(Constatnts.arrSelectedVideo.size()>0){
            // Ordering goes one below the first entry's, so a first entry at 1 gives 0. add still
            // appends the item at the end of the list.
            itemVideo.setOrdering(Constatnts.arrSelectedVideo.get(0).getOrdering()-1);
        }else {
            itemVideo.setOrdering(0);
        }
        add(itemVideo);
    }

    public static void removePlayed(int position){

        Constatnts.arrSelectedVideo.remove(position);
    }

    public static void removeDuplicate()
    {
        // Duplicates are judged by VideoItem's equals/hashCode. The first of each stays, in queue
        // order.
        LinkedHashSet<VideoItem> hashSet = new LinkedHashSet<VideoItem>();
        hashSet.addAll(Constatnts.arrSelectedVideo);
        // The list is refilled in place, so code holding this same list object sees the result.
        Constatnts.arrSelectedVideo.clear();
        Constatnts.arrSelectedVideo.addAll(hashSet);
    }
}
