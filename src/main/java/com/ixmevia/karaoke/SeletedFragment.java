/*
 * Shows the shared play queue in Constatnts.arrSelectedVideo as a grid. Duplicates are removed
 * before each redraw, and the queue is sorted by ordering. loadVideos starts a thread that only
 * posts updateVideosFound to the main-thread handler, so the rebuild always runs on the main
 * thread. A tap moves the item to the front through SeletedPlayVideo and opens PlayerActivity. The
 * context menu can play, move to front, mark as favourite, or delete, and each choice reloads the
 * grid.
 */
package com.ixmevia.karaoke;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import business.SeletedPlayVideo;
import business.VideoBO;

import com.squareup.picasso.Picasso;

import java.util.Comparator;

import utility.Constatnts;
import utility.VideoItem;

public class SeletedFragment extends Fragment
{
    /**
     * The grid in this fragment's own layout, which is the same layout the search screen uses.
     */
    private GridView videosFound;
    /**
     * Created in onCreateView, so runnables posted from loadVideos run on the main thread.
     */
    private Handler handler;
    /**
     * The item last picked from the context menu.
     */
    VideoItem itemVideo ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.activity_search, container, false);
        handler = new Handler();
        videosFound = (GridView)v.findViewById(R.id.videos_found);
        // With an empty queue the user gets a toast, and the grid is still loaded so that it shows
        // empty.
        if(Constatnts.arrSelectedVideo.size() < 1)
        {
            Toast.makeText(getActivity().getApplication(), getActivity().getString(R.string.play_list_empty), Toast.LENGTH_LONG).show();
        }
        loadVideos();
        registerForContextMenu(videosFound);
        videosFound.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            public void onItemClick(AdapterView<?> av, View v, int pos,long id)
            {
                // The adapter sorts the same arrSelectedVideo list it is built on, so a grid
                // position indexes that list directly.
                SeletedPlayVideo.addPrior(Constatnts.arrSelectedVideo.get(pos), pos);
                Intent intent = new Intent(getActivity().getApplicationContext(), PlayerActivity.class);
                // Unlike the menu's Play, this intent carries no video extras.
                startActivity(intent);
                // Reloads only when the queue is not empty.
                if(Constatnts.arrSelectedVideo.size() > 0)
                    loadVideos();
            }
        });
        return v;
    }
    @Override
    public void onResume()
    {
        loadVideos();
        super.onResume();
    }
    /**
     * The thread does no work itself; posting through the handler puts updateVideosFound on the
     * main thread, after any pending main-thread work.
     */
    private void loadVideos()
    {
        new Thread()
        {
            public void run()
            {
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // Any exception from the rebuild is silently dropped, and the grid
                            // keeps its previous adapter.
                            updateVideosFound();
                        }
                        catch(Exception e)
                        {

                        }
                    }

                });
            }
        }.start();
    }
    private void updateVideosFound()
    {
        // Duplicates are removed before the adapter reads the list, so positions match what is
        // shown.
        SeletedPlayVideo.removeDuplicate();
        ArrayAdapter<VideoItem> adapter= new ArrayAdapter<VideoItem>(getActivity().getApplicationContext(), R.layout.video_item, Constatnts.arrSelectedVideo){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if(convertView == null){
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.video_item, parent, false);
                }
                ImageView thumbnail =(ImageView) convertView.findViewById(R.id.video_thumbnail);
                TextView title = (TextView)convertView.findViewById(R.id.video_title);
                TextView viewCounts = (TextView)convertView.findViewById(R.id.view_count);
                TextView publishDate = (TextView)convertView.findViewById(R.id.publish_date);
                ImageButton favoriteBtn = (ImageButton) convertView.findViewById(R.id.favorite);
                favoriteBtn.setTag(position);
                // Reads from the shared list by position, which matches getItem because the
                // adapter's list is that same list.
                VideoItem item = Constatnts.arrSelectedVideo.get(position);
                // Only favourites show an icon, and a non-favourite clears any image left on a
                // recycled row.
                if(item.getFavorite()) {
                    favoriteBtn.setImageResource(R.drawable.favorite);
                } else {
                    favoriteBtn.setImageDrawable(null);
                }
                favoriteBtn.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        getActivity().openContextMenu(view);
                    }

                });
                Picasso.with(getActivity().getApplicationContext()).load(item.getThumbnailURL()).into(thumbnail);
                title.setText(item.getTitle());
                viewCounts.setText(item.getViewCount() + " " + getActivity().getString(R.string.play_view_of_item));
                publishDate.setText(item.getPublishDate());
                return convertView;
            }

        };
        // Sorts ascending by ordering; for orderings 3 and 1 the result is 2, which is positive,
        // so the item with ordering 1 comes first.
        adapter.sort(new Comparator<VideoItem>() {
            @Override
            public int compare(VideoItem lhs, VideoItem rhs) {
                return lhs.getOrdering() - rhs.getOrdering();
            }
        });

        videosFound.setAdapter(adapter);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu,v,menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_context_used, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)
                item.getMenuInfo();
        // info.position indexes arrSelectedVideo, following the same rule as the tap handler.
        itemVideo = Constatnts.arrSelectedVideo.get(info.position);
        switch(item.getItemId())
        {
            case R.id.menuItemPlay:
                // Moves the item to the front, refreshes the grid, and starts the player with its
                // id and title.
                SeletedPlayVideo.addPrior(itemVideo, info.position);
                loadVideos();
                Intent intent = new Intent(getActivity().getApplicationContext(), PlayerActivity.class);
                intent.putExtra("VIDEO_ID", itemVideo.getId());
                intent.putExtra("VIDEO_TITLE", itemVideo.getTitle());
                startActivity(intent);
                break;
            case R.id.menuItemPrior:
                SeletedPlayVideo.addPrior(itemVideo, info.position);
                loadVideos();
                break;
            // Marks the item as a favourite, records it, saves it through VideoBO, and redraws so
            // the favourite icon appears.
            case R.id.menuItemFavourites:
                itemVideo.setIsFavorite(true);
                SeletedPlayVideo.addFavourites(itemVideo);
                VideoBO videoBO = new VideoBO(getActivity().getApplicationContext());
                videoBO.onInsert(itemVideo);
                loadVideos();
                break;
            case R.id.menuItemDelete:
                // Removes the entry at the pressed position, and the reload then redraws the
                // shorter queue.
                SeletedPlayVideo.removePlayed(info.position);
                loadVideos();
                break;
        }
        return super.onContextItemSelected(item);
    }
}
