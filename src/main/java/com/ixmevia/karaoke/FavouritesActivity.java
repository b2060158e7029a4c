/*
 * A fragment that lists the shared play queue, Constatnts.arrSelectedVideo, and plays the entry
 * the user taps. On creation it shows a toast if the queue is empty and then fills the list.
 * Tapping a row starts PlayerActivity with that row's video id, removes the row from the queue and
 * refreshes. Each refresh removes duplicates and binds a new ArrayAdapter over the shared list, so
 * list rows and queue positions line up.
 */
package com.ixmevia.karaoke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import business.SeletedPlayVideo;

import com.squareup.picasso.Picasso;

import utility.Constatnts;
import utility.VideoItem;

public class FavouritesActivity extends Fragment {
    /**
     * The handler is created in onCreateView on the main thread, so Runnables posted through it
     * run there and may touch views.
     */
    private Handler handler;

    private ListView videosFound;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        //the ui handler
        handler = new Handler();

        View v = inflater.inflate(R.layout.activity_favourites, container, false);

        videosFound = (ListView)v.findViewById(R.id.videos_found);
        // The toast is only a warning; the list is still built and shown empty.
        if(Constatnts.arrSelectedVideo.size()<1){
            Toast.makeText(
                    getActivity().getApplication(),
                    getActivity().getString(R.string.play_list_empty)
                    , Toast.LENGTH_LONG).show();
        }

        loadVideos();

        //set up the click listener
        videosFound.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int pos, long id) {


                //get the video id
                String videoID = Constatnts.arrSelectedVideo.get(pos).getId();
                //send video id to player activity using an intent
                Intent intent = new Intent(getActivity().getApplicationContext(),PlayerActivity.class);
                // pos indexes the shared list directly, and that list backs the adapter, so pos
                // points at the tapped video.
                intent.putExtra("VIDEO_ID",videoID);
                startActivity(intent);
                if(Constatnts.arrSelectedVideo.size()>0) {
                    // The played entry leaves the queue right after the player starts, and
                    // loadVideos then rebuilds the adapter without it.
                    Constatnts.arrSelectedVideo.remove(pos);
                    loadVideos();
                }

            }
        });


        return v;
    }

    private void loadVideos(){
        // The worker thread only posts to the handler, so updateVideosFound itself runs later on
        // the main thread.
        new Thread(){
            public void run(){
                //use the handler
                handler.post(new Runnable() {
                    public void run(){
                        updateVideosFound();
                    }
                });
            }
        }.start();
    }

    private void updateVideosFound(){
        SeletedPlayVideo.removeDuplicate();
        // The adapter wraps the shared list rather than a copy, so positions in the view match
        // queue positions.
        ArrayAdapter<VideoItem> searchAdapter = new ArrayAdapter<VideoItem> (getActivity().getApplicationContext(), R.layout.video_item, Constatnts.arrSelectedVideo){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                //check for reuse
                if(convertView == null){
                    // A new row is inflated only when the list has no recycled row to reuse.
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.video_item, parent,false);
                }
                //get the thumbnail view
                ImageView thumbnail = (ImageView) convertView.findViewById(R.id.video_thumbnail);


                //get title text view
                TextView title = (TextView)convertView.findViewById(R.id.video_title);


                //get viewcount text view
                TextView viewCounts = (TextView)convertView.findViewById(R.id.view_count);

                //get publish date text view
                TextView publishDate = (TextView)convertView.findViewById(R.id.publish_date);

                //get the video for the current position
                VideoItem currVideo = Constatnts.arrSelectedVideo.get(position);
                // Each row that is drawn clears the favourite flag on the shared queue item.
                currVideo.setIsFavorite(false);
                // Picasso loads the thumbnail in the background and places it into this row's
                // ImageView.
                Picasso.with(getActivity().getApplicationContext())
                        .load(currVideo.getThumbnailURL())
                        .into(thumbnail);
                title.setText(currVideo.getTitle());
                // The view count is followed by a localized suffix string.
                viewCounts.setText(currVideo.getViewCount()+" " + getActivity().getString(R.string.play_view_of_item));
                publishDate.setText(currVideo.getPublishDate());
                return convertView;

            }
        };

        //set the adapter on the videosFound ListView
        videosFound.setAdapter(searchAdapter);

    }
}
