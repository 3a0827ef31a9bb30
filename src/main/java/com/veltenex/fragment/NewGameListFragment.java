/*
 * Shows a paged list of new games for one tag, with the same layout and scroll scheme as the main
 * game list, against a different endpoint. onCreateView reads "tagID", sets up the list and sends
 * the first request through PagedListRequest with PagedListResponse and PagedListError. When
 * scrolling stops on the footer while hasMore is true, hasMore is cleared and PagedUpdateRequest
 * is queued with its own two listeners. Nothing in this class sets hasMore back to true, advances
 * page or sets the adapter. Those steps fall to the listeners passed with each request, which is
 * why the fields are package-visible.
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

public class NewGameListFragment extends Fragment implements
		OnScrollListener, com.veltenex.net.Api {

	Context context;
	ListView listView;
	TextView loadingText;
	ProgressBar loadingProgress;
	List<Category> gameList;
	GameListAdapter adapter;
	/**
	 * This is the next page index, starting at 0. This class only reads it when building requests.
	 */
	int page = 0;
	private int lastVisibleIndex = 0;
	/**
	 * This is cleared before each later-page request. It must be set again elsewhere, or the list
	 * stops paging.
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
		// initViews runs first because it creates requestQueue and gameList.
		loadGames("http://203.0.113.10:8088/gamelistnew", tagId, page);
		return view;
	}

	private void initViews(View view) {
		requestQueue = VolleyHolder.getRequestQueue();
		gameList = new ArrayList<Category>();
		listView = (ListView) view.findViewById(R.id.listview_gamelist_down);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new NewGameItemClickListener(this));
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void loadGames(String url, int type, int pageIndex) {
		PagedListRequest request = new PagedListRequest(this, Method.POST, url,
				new PagedListResponse(this), new PagedListError(this), type,
				pageIndex);
		requestQueue.add(request);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;// 记录可见项数
		// Example: firstVisibleItem 8 and visibleItemCount 5 give a last visible index of 12.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		Log.i("firstVisibleItem", firstVisibleItem + "");
		Log.i("visibleItemCount", visibleItemCount + "");
		Log.i("visibleLastIndex", lastVisibleIndex + "");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Until some listener assigns adapter, scroll events never trigger more pages.
		if (adapter != null) {
			int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
			// Example: 10 games use indices 0 to 9, and the footer is at 10. This assumes the list
			// has no header.
			int lastIndex = itemsLastIndex + 1;// 加上底部的loadMoreView项
			Log.i("scrollState", scrollState + "");
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& lastVisibleIndex == lastIndex) {
				// 如果是底部的loadMoreView，则显示加载更多信息
				Log.i("LOADMORE", "loading...");
				if (hasMore) {
					// hasMore is cleared before the request is queued, so further idle stops on
					// the footer send nothing until it is set again.
					hasMore = false;
					loadMoreGames("http://203.0.113.10:8088/gamelistnew", tagId, page);
				}
			}
		}

	}

	private void loadMoreGames(String url, int type, int pageIndex) {
		PagedUpdateRequest request = new PagedUpdateRequest(this,
				Method.POST, url, new PagedListUpdateResponse(this),
				new PagedListUpdateError(this), type, pageIndex);
		requestQueue.add(request);
	}

	/**
	 * The view is inflated without a parent and needs context from onAttach. It keeps the footer's
	 * progress bar and text so listeners can hide them.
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
