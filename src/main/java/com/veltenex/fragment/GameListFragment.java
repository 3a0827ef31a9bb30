/*
 * Shows a paged game list for one tag. onCreateView reads "tagID", sets up the list and sends the
 * first page request, whose listener fills gameList, installs the adapter with a loading footer
 * and increments page. onScroll records the last visible position. When scrolling stops on the
 * footer while hasMore is true, hasMore is cleared and the next page is requested. The append
 * listeners set hasMore back to true, so only one later-page request is out at a time. Fields are
 * package-visible because those listener classes read and write them.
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

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.veltenex.R;
import com.veltenex.adapter.GameListAdapter;
import com.veltenex.model.Category;
import com.veltenex.net.VolleyHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for game list
 */

public class GameListFragment extends Fragment implements
		OnScrollListener, com.veltenex.net.Api {

	Context context;
	ListView listView;
	TextView loadingText;
	ProgressBar loadingProgress;
	List<Category> gameList;
	GameListAdapter adapter;
	/**
	 * This is the next page index to request. It starts at 0, and each successful page response
	 * increments it.
	 */
	int page = 0;
	private int lastVisibleIndex = 0;
	/**
	 * This is cleared before each later-page request and set again by its response or error
	 * listener, which blocks overlapping requests.
	 */
	boolean hasMore = true;
	private RequestQueue requestQueue;
	private int visibleItemCount;
	private int tagId;

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments must hold a Bundle, or this throws. A missing "tagID" gives 0.
		tagId = getArguments().getInt("tagID");
		View view = inflater.inflate(R.layout.fragment_game_list_down,
				container, false);
		initViews(view);
		// initViews runs first because it sets requestQueue and gameList, which the request and
		// its listener use.
		loadGames("http://203.0.113.10:8088/gamelist", tagId, page);
		return view;
	}

	private void initViews(View view) {
		requestQueue = VolleyHolder.getRequestQueue();
		gameList = new ArrayList<Category>();
		listView = (ListView) view.findViewById(R.id.listview_gamelist_down);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new GameItemClickListener(this));
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void loadGames(String url, int type, int pageIndex) {
		GameListRequest request = new GameListRequest(this, Method.POST, url,
				new GameListFirstPageListener(this), new GameListFirstPageErrorListener(this), type,
				pageIndex);
		requestQueue.add(request);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;// 记录可见项数
		// Example: firstVisibleItem 5 and visibleItemCount 6 give a last visible index of 10.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		Log.i("firstVisibleItem", firstVisibleItem + "");
		Log.i("visibleItemCount", visibleItemCount + "");
		Log.i("visibleLastIndex", lastVisibleIndex + "");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter != null) {
			int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
			// Example: 20 games fill indices 0 to 19, and the footer sits at 20. This works
			// because the list has no header.
			int lastIndex = itemsLastIndex + 1;// 加上底部的loadMoreView项
			Log.i("scrollState", scrollState + "");
			// The check runs only once scrolling is idle, so a fling past the footer triggers
			// nothing until the list rests with the footer last on screen.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& lastVisibleIndex == lastIndex) {
				// 如果是底部的loadMoreView，则显示加载更多信息
				Log.i("LOADMORE", "loading...");
				if (hasMore) {
					hasMore = false;
					loadMoreGames("http://203.0.113.10:8088/gamelist", tagId, page);
				}
			}
		}

	}

	private void loadMoreGames(String url, int type, int pageIndex) {
		GameListAppendRequest request = new GameListAppendRequest(this,
				Method.POST, url, new GameListAppendListener(this),
				new GameListAppendErrorListener(this), type, pageIndex);
		requestQueue.add(request);
	}

	/**
	 * The view is inflated without a parent and needs context, so it must run after onAttach. It
	 * stores the footer's progress bar and text so listeners can hide them.
	 */
	public View createLoadingFooter() {
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_loading_item, null);

		loadingProgress = (ProgressBar) view
				.findViewById(R.id.pb_loading_item);
		loadingText = (TextView) view.findViewById(R.id.tv_loading_item);

		return view;
	}

}
