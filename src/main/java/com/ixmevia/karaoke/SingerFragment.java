/*
 * Shows a grid of fixed entries, each a text label and a drawable, inside a support-library
 * fragment. onCreateView builds the shared static arrSinger list from two parallel arrays.
 * loadVideos then posts updateVideosFound to the UI-thread handler, which wraps the list in an
 * inflating adapter, sorts it by ordering and attaches it to the grid. onResume repeats that post,
 * so the adapter is rebuilt each time the fragment resumes.
 */
package com.ixmevia.karaoke;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import business.SingerItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SingerFragment extends Fragment{
	Context context;
	GridView gv;
	GridView gridview;
	ArrayList prgmName;
	/**
	 * Parallel to prgmImages: index i of each array supplies the author and image of item i, so
	 * both must keep equal length or the build loop overruns.
	 */
	public static String [] prgmNameList={"Let Us C","","JAVA","","Microsoft .Net","Android","","Jquery","JavaScript"};
	public static int [] prgmImages={R.drawable.ic_launcher,R.drawable.ic_launcher2,R.drawable.ic_launcher2,R.drawable.ic_launcher,R.drawable.ic_launcher2,R.drawable.ic_launcher,
		R.drawable.ic_launcher2,R.drawable.ic_launcher,R.drawable.ic_launcher2};
	private Handler handler;
	public static List<SingerItem> arrSinger = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
            if (getArguments() != null) {
            }
		
	}
     
	//tell the fragment to create the views
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_singer, container, false);
		handler = new Handler();
		gridview = (GridView) v.findViewById(R.id.gridViewSinger);
		// Replaced on every view creation, so items never pile up across rebuilds; each id is its
		// index as text, from "0" to "8".
		arrSinger = new ArrayList<SingerItem>(prgmNameList.length);
		
		for(int i=0; i< prgmNameList.length; i++){
			SingerItem obj = new SingerItem();
			obj.setId( String.valueOf(i));
			obj.setAuthor( prgmNameList[i]);
			obj.setURL( prgmImages[i]);
			arrSinger.add(obj);
		}
		loadVideos();
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, 
			                        int position, long id) {
			}
		});
		return v;
	}
	
	private void loadVideos() {
		// The worker thread only posts back to handler, which was created on the UI thread in
		// onCreateView, so updateVideosFound runs on the UI thread and any exception it throws is
		// swallowed.
		new Thread() {
			@Override
			public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							try{
								updateVideosFound();		
							}catch(Exception e) {
							}
						}
					});
			}
		}.start();
	}
	private void updateVideosFound() {
		
		ArrayAdapter<SingerItem> adapter = new ArrayAdapter<SingerItem>(getActivity().getApplicationContext(), R.layout.singer_item, arrSinger) {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates only when no recycled row is passed in; recycled rows are simply
				// refilled below.
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate(R.layout.singer_item, parent, false);
				}
				
				ImageView thumbnail = (ImageView) convertView.findViewById(R.id.imgSinger);
				TextView title = (TextView) convertView.findViewById(R.id.txtSinger);
				
				thumbnail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				});
				
				SingerItem item = arrSinger.get(position);
				thumbnail.setImageResource(item.getURL());
				title.setText(item.getAuthor());
				return convertView;
			}
		};
		// Orders items by ascending getOrdering before the grid first draws them.
		adapter.sort(new Comparator<SingerItem>() {
	          @Override
	          public int compare(SingerItem object1, SingerItem object2) {
	              return object1.getOrdering() - object2.getOrdering();
	          }
	      });

		gridview.setAdapter(adapter);
	}
	@Override
	public void onResume() {
	   // Relies on onCreateView having already set handler and gridview, since it runs before
	   // onResume in the fragment lifecycle.
	   loadVideos();
	   super.onResume();
	}
}
