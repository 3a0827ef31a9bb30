/*
 * Shows one tag's video list, fetched page by page with POST requests through the shared Volley
 * queue. onCreateView reads the tag from the arguments and asks for the first page;
 * VideoListSuccessListener then adds the footer, builds the adapter and advances page. Stopping at
 * the footer sends a LoadMoreRequest for the current page, guarded by canLoadMore, and
 * LoadMoreSuccessListener appends the rows. The listener classes share items, adapter, page,
 * canLoadMore and the footer views through package-private fields.
 */
package com.veltenex.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.veltenex.R;
import com.veltenex.adapter.FilmListAdapter;
import com.veltenex.model.Notice;
import com.veltenex.net.Api;
import com.veltenex.net.VolleyHolder;

import java.util.ArrayList;

public class VideoListFragment extends Fragment implements OnScrollListener, Api {

	
	/**
	 * Set in onAttach; createLoadingView and the item click handler use it.
	 */
	Context context;
	@Override
	public void onAttach(Activity activity) {
		this.context=activity;
		super.onAttach(activity);
	}

	private com.android.volley.RequestQueue requestQueue;
	ArrayList<Notice> items;
	ListView listView;
	FilmListAdapter adapter;
	ProgressBar loadingProgressBar;
	TextView loadingText;
	/**
	 * Index of the next page to request. The two success listeners advance it after they add rows.
	 */
	int page=0;
	private int tagId;
	private int visibleItemCount;
	private int lastVisibleIndex=0;
	boolean canLoadMore=true;
	public VideoListFragment() {
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		// The fragment must be created with arguments, because getArguments returns null when none
		// were set. If the tagID key is missing, getInt gives 0.
		tagId = bundle.getInt("tagID");
		
		View v= inflater.inflate(R.layout.fragment_game_list_down, container,false);
		initViews(v);
		String url= "http://203.0.113.1:8088/newvideolist";
		// Sends the current value of page, which starts at 0 and is not reset here.
		requestVideoList(url,tagId,page);
		
		
		return v;
	}
	private  void initViews(View v) {
		requestQueue=VolleyHolder.getRequestQueue();
		// A new empty list each time; the success listener wraps it in the adapter.
		items = new ArrayList<Notice>();
		listView = (ListView) v.findViewById(R.id.listview_gamelist_down);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	private void requestVideoList(String url,int tagid,int index)
	{
		VideoListRequest  request= new VideoListRequest(this,Request.Method.POST, url, new VideoListSuccessListener(this),new VideoListErrorListener(this), tagid, index);
		requestQueue.add(request);
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Example: firstVisibleItem 5 and visibleItemCount 6 give 10.
		lastVisibleIndex=firstVisibleItem+visibleItemCount-1;
		Log.i("firstVisibleItem", "" +firstVisibleItem );
		Log.i("visibleItemCount", "" +visibleItemCount );
		Log.i("visibleLastIndex", "" +lastVisibleIndex );
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(adapter!=null){
			// Example: 10 videos give itemsLastIndex 9 and lastIndex 10, the footer's position, so
			// loading starts when scrolling stops with the footer on screen.
			int itemsLastIndex=adapter.getCount()-1;
			// the footer view sits one position past the adapter's last item
			int lastIndex=itemsLastIndex+1;		
			Log.i("scrollState", "" +scrollState );
			if(scrollState==OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex==lastIndex){
				Log.i("LOADMORE", "loading...");
				// canLoadMore blocks a second request while one is in flight.
				// LoadMoreSuccessListener and LoadMoreErrorListener set it back.
				if(canLoadMore){
					canLoadMore=false;
					loadMoreVideos("http://203.0.113.1:8088/newvideolist",tagId,page);
				}
			}
		}
		
	}
	
	/**
	 * Sends the tag and the current page. The reply goes to LoadMoreSuccessListener, or to
	 * LoadMoreErrorListener, which sets canLoadMore back to true.
	 */
	private void loadMoreVideos(String url,int tagid,int index)
	{
		LoadMoreRequest loadMoreRequest = new LoadMoreRequest(this,Request.Method.POST, url, new LoadMoreSuccessListener(this), new LoadMoreErrorListener(this), tagid, index);
	    requestQueue.add(loadMoreRequest);
		
	}

	/**
	 * Called from the VideoListSuccessListener constructor, so the progress bar and text fields
	 * point at the footer that listener adds.
	 */
	public View createLoadingView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_loading_item, null);
		loadingProgressBar = (ProgressBar) v.findViewById(R.id.pb_loading_item);
		loadingText = (TextView) v.findViewById(R.id.tv_loading_item);
		return v;
	}

	
	

}
