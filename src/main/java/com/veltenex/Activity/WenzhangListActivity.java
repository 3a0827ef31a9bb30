/*
 * Lists articles page by page. onCreate sets up the views and listeners, then requests page 0 with
 * WenzhangListRequest. onScroll tracks the last visible row. When scrolling stops on the row just
 * past the adapter's items, a WenzhangMoreRequest for the current pageIndex is queued, with
 * canLoadMore guarding against duplicates.
 */
package com.veltenex.Activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.veltenex.R;
import com.veltenex.adapter.ArticleAdapter;
import com.veltenex.model.Course;
import com.veltenex.net.Api;
import com.veltenex.net.VolleyHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

public class WenzhangListActivity extends android.support.v4.app.FragmentActivity implements OnScrollListener, Api {

	private TextView titleView;
	private Button closeButton;
	private RequestQueue requestQueue;
	AnimationDrawable loadingAnimation;
	ImageView loadingImage;
	LinearLayout loadingLayout;
	ListView listView;
	ArrayList<Course> items;

	ArticleAdapter adapter;

	/**
	 * The page index sent with the next request; it starts at 0 for the first list request.
	 */
	int pageIndex = 0;
	private int lastVisibleIndex = 0;
	private int visibleItemCount;

	boolean canLoadMore = true;

	ProgressBar loadingProgress;
	TextView loadingText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wenzhang_list);
		PushAgent.getInstance(this).onAppStart();
		
		// initViews must come before initListeners, which attaches listeners to the listView and
		// closeButton that initViews finds.
		initViews();
		initListeners();

		requestList("http://203.0.113.10:8088/wenzhanglist", pageIndex);
	}

	private void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading_xiaoxiong);

		loadingImage = (ImageView) findViewById(R.id.im_loading_animation);
		loadingImage.setImageResource(R.drawable.loading_animation);

		// The cast requires loading_animation to be an animation-list resource; any other drawable
		// makes it throw ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();

		requestQueue = VolleyHolder.getRequestQueue();
		items = new ArrayList<Course>();

		closeButton = (Button) findViewById(R.id.btn_custombar_close);
		titleView = (TextView) findViewById(R.id.tv_custombar_title);
		titleView.setText("育儿日记");

		listView = (ListView) findViewById(R.id.listview_wenzhanglist);
		listView.setOnScrollListener(this);
	}

	private void initListeners() {
		listView.setOnItemClickListener(new WenzhangListItemClickListener(this));
		closeButton.setOnClickListener(new WenzhangListBackClickListener(this));
	}

	/**
	 * The parameter shadows the pageIndex field, so the value passed in, not the field, goes into
	 * the request.
	 */
	private void requestList(String url, int pageIndex) {
		WenzhangListRequest request = new WenzhangListRequest(this, Method.POST, url,
				new WenzhangListResponseListener(this), new WenzhangListErrorListener(this), pageIndex);
		requestQueue.add(request);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Index of the last row on screen, counting a footer as a row. With firstVisibleItem 5 and
		// 4 visible rows, this is 8.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

		Log.i("firstVisibleItem", "" + firstVisibleItem);
		Log.i("visibleItemCount", "" + visibleItemCount);
		Log.i("visibleLastIndex", "" + lastVisibleIndex);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// adapter.getCount() 不包括footer数目的listView缓存item数
		int lastIndex = adapter.getCount() - 1 + 1;

		Log.i("scrollState", "" + scrollState);
		// 滚到底部并且已经不在滚动中
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && (lastVisibleIndex == lastIndex)) {
			Log.i("LOADMORE", "loading...");
			if (canLoadMore) {
				// Cleared before queueing, so later idle stops at the bottom add no second request
				// until the flag is set true again.
				canLoadMore = false;
				requestMore("http://203.0.113.10:8088/wenzhanglist", pageIndex);
			}
		}
	}

	private void requestMore(String url, int pageIndex) {
		WenzhangMoreRequest request = new WenzhangMoreRequest(this, Method.POST, url,
				new WenzhangListPageResponseListener(this), new WenzhangMoreErrorListener(this), pageIndex);
		requestQueue.add(request);
	}

	/**
	 * Inflates the loading footer without a parent and keeps its progress bar and text in fields
	 * for later use. Each call replaces the stored references.
	 */
	public View createLoadingFooter() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 将布局文件转化为View
		View view = inflater.inflate(R.layout.layout_loading_item, null);
		// ProgressBar进度条
		loadingProgress = (ProgressBar) view.findViewById(R.id.pb_loading_item);
		// 设置提示内容
		loadingText = (TextView) view.findViewById(R.id.tv_loading_item);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so the "文章列表" page time covers only the period the
		// screen is in front.
		MobclickAgent.onPageStart("文章列表");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("文章列表");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
