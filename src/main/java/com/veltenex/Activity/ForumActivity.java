/*
 * Shows a paged message board and lets the user post to it. onCreate builds the views and requests
 * page pageIndex through the shared Volley queue; the list, paging and posting requests are given
 * this activity together with their response and error listeners. onScroll records the index of
 * the last visible row, and onScrollStateChanged uses it to request the next page once the list
 * stops with the footer row in view. The canLoadMore flag, pageIndex, the adapter and the footer
 * widgets are shared with the listener classes through package-private fields.
 */
package com.veltenex.Activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.veltenex.R;
import com.veltenex.adapter.MessageAdapter;
import com.veltenex.model.Record;
import com.veltenex.net.Api;
import com.veltenex.net.VolleyHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

//留言界面的活动类
public class ForumActivity extends android.support.v4.app.FragmentActivity implements AbsListView.OnScrollListener, Api {
	private com.android.volley.RequestQueue requestQueue;// Volley请求队列
	LinearLayout loadingLayout;// 自定义的“小熊”动画展示的布局
	ImageView loadingImage;// 自定义的“小熊”动画所在的ImageView
	AnimationDrawable loadingAnimation;// 自定义的“小熊”Drawable

	LinearLayout forumAllLayout;// 最顶层布局
	ListView listView;// 展示留言的ListView
	Button sexButton;// 切换性别的按钮
	EditText inputEdit;// 用来输入留言的EditText
	private Button sendButton;// 发送按钮
	MessageAdapter adapter;// 配置留言的适配器
	List<Record> comments;// 数据列表
	ProgressBar footerProgress;// listview底部显示加载更多时的进度条
	TextView footerText;// listview 底部显示提示文字

	long timestamp = 0;// 时间戳
	int pageIndex = 0;// 当前页
	/**
	 * Written by onScroll and read by onScrollStateChanged, which does not get the visible range
	 * itself.
	 */
	private int lastVisibleIndex = 0;// 当前屏幕中最后一个可见条目的索引
	private int visibleItemCount;// 当前屏幕可见条目的数量
	/**
	 * Gate against queuing the same page twice; this class only clears it, just before a load-more
	 * request.
	 */
	boolean canLoadMore = true;// 是否可以继续加载更多
	boolean isMale = true;// 当前用户的性别 true为男，false为女

	// Activity活动的开始点
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forum);
		// 友盟推送
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		requestQueue = VolleyHolder.getRequestQueue();
		initViews();// 初始化视图
		// pageIndex is still 0 here, so the first request asks for page 0.
		requestComments("http://203.0.113.1:8088/liuyan", pageIndex);// 请求留言数据
	}

	// 初始化视图
	private void initViews() {
		forumAllLayout = (LinearLayout) findViewById(R.id.layout_liuyan_all);
		comments = new ArrayList<Record>();
		TextView title = (TextView) findViewById(R.id.tv_custombar_title);
		title.setText("交流屋");
		Button closeButton = (Button) findViewById(R.id.btn_custombar_close);
		closeButton.setOnClickListener(new ForumCloseClickListener(this));
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading_xiaoxiong);
		loadingImage = (ImageView) findViewById(R.id.im_loading_animation);
		loadingImage.setImageResource(R.drawable.loading_animation);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();
		listView = (ListView) findViewById(R.id.listview_liuyan);
		// This activity is its own scroll listener, so onScroll and onScrollStateChanged below
		// drive paging.
		listView.setOnScrollListener(this);
		inputEdit = (EditText) findViewById(R.id.edit_liuyan);
		sexButton = (Button) findViewById(R.id.btn_liuyan_sex);
		sexButton.setOnClickListener(new ForumSexToggleListener(this));
		sendButton = (Button) findViewById(R.id.btn_liuyan_send_);
		sendButton.setOnClickListener(new ForumSendClickListener(this));
	}

	// 在OnResume方法中设置页面名称 用于友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("留言页面");
		MobclickAgent.onResume(this);
	}

	// 在OnPause方法中设置页面名称 用于友盟统计
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("留言页面");
		MobclickAgent.onPause(this);
	}

	// Activity注销方法
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 请求留言数据
	private void requestComments(String url, int page) {
		ForumListRequest request = new ForumListRequest(this, Request.Method.POST, url, new ForumListResponseListener(this),
				new ForumListErrorListener(this), page);
		requestQueue.add(request);
	}

	// onScroll方法
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// The index of the last row on screen: with firstVisibleItem 5 and 6 visible rows it is
		// 10.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		Log.i("firstVisibleItem", "" + firstVisibleItem);
		Log.i("visibleItemCount", "" + this.visibleItemCount);
		Log.i("visibleLastIndex", "" + lastVisibleIndex);
	}

	// onScrollStateChanged方法
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex;
		int lastIndex;
		// Before the first page arrives there is no adapter, so scrolling cannot trigger a load.
		if (adapter == null)
			return;
		else {
			itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
			// The footer row sits one past the adapter's last item: with 20 items the data ends at
			// 19 and the footer is at 20.
			lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
			Log.i("scrollState", "" + scrollState);
			// Loading only starts when scrolling has stopped and the footer row is the last one
			// visible.
			if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == lastIndex) {
				Log.i("LOADMORE", "loading...");
				if (canLoadMore == true) {
					// Cleared before the request is queued, so further idle events at the footer
					// queue nothing until the flag is set true again.
					canLoadMore = false;
					requestMoreComments("http://203.0.113.1:8088/liuyan", pageIndex);// 请求更多数据
				}
			}
		}
	}

	// 更新数据
	private void requestMoreComments(String url, int page) {
		ForumMoreRequest request = new ForumMoreRequest(this, Request.Method.POST, url, new ForumPageResponseListener(this),
				new ForumPageErrorListener(this), page);
		requestQueue.add(request);
	}

	// 创建底部下载刷新UI
	public View createFooterView() {
		View footer = null;
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the layout's root parameters are not applied until the list
		// attaches it.
		footer = inflater.inflate(R.layout.layout_loading_item, null);
		// Each call replaces these fields, so they point at the footer made most recently.
		footerProgress = (ProgressBar) footer.findViewById(R.id.pb_loading_item);
		footerText = (TextView) footer.findViewById(R.id.tv_loading_item);
		return footer;
	}

	// 发表留言
	void postComment(String url, String content, String imei) {
		// The request takes imei before content, the reverse of this method's parameter order.
		ForumPostRequest request = new ForumPostRequest(this, Request.Method.POST, url, new ForumPostResponseListener(this),
				new ForumPostErrorListener(this), imei, content);
		requestQueue.add(request);
	}

	// onKeyDown重写方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The condition has no body; every key, back included, is left to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
		}
		return super.onKeyDown(keyCode, event);
	}
}
