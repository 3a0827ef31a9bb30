/*
 * Shows a forum message list that is fetched page by page with POST requests through the shared
 * Volley queue, with pull-to-refresh, load-more at the end of the list and an input for posting a
 * new message. The fragment holds the state that the separate listener and request classes read
 * and write: messages, adapter, page, canLoadMore, isMale and the views. onAttach stores the
 * context, and onCreateView builds the views and asks for page 0. Stopping at the end of the list
 * asks for the current page, and a pull or a successful post clears the list and asks for page 0
 * again.
 */
package com.veltenex.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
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
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends Fragment implements OnScrollListener,Api{
	
	/**
	 * Set in onAttach, which the lifecycle runs before onCreateView, so the push agent and the
	 * loading-view inflater get a non-null context.
	 */
	Context context=null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context=activity;
	}
	

	public ForumFragment() {
		
	}
	
	/**
	 * Taken from VolleyHolder in onCreateView; every request this fragment builds is added to this
	 * one queue.
	 */
	private com.android.volley.RequestQueue requestQueue;
	
	LinearLayout messageListLayout;

	List<Record> messages;
	EditText inputEditText;
	MessageAdapter adapter;
	ListView listView;
	Button sexButton;

	private Button sendButton;

	LinearLayout sendLayout;

	ProgressBar loadingProgressBar;
	TextView loadingText;
	private int visibleItemCount;

	LinearLayout loadingLayout;
	ImageView loadingImage;
	AnimationDrawable loadingAnimation;

	SwipeRefreshLayout swipeRefreshLayout;
	long lastUpdateTime=0;	
	/**
	 * Index sent with the next list request; it is set back to 0 on view creation, on
	 * pull-to-refresh and after a successful post.
	 */
	int page=0;
	/**
	 * Position of the last row on screen, written by onScroll and compared in
	 * onScrollStateChanged.
	 */
	private int lastVisibleIndex=0;
	/**
	 * Cleared when a load-more request is sent, so later stops at the end send nothing until
	 * something sets it back to true.
	 */
	boolean canLoadMore=true;
	/**
	 * Flipped by SexToggleListener and read by MessageSendRequest to choose the state parameter;
	 * it starts as true.
	 */
	boolean isMale=true;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v= inflater.inflate(R.layout.activity_forum, container,false);
		// Reports app start to the push agent, using the context stored by onAttach.
		PushAgent.getInstance(context).onAppStart();
		requestQueue = VolleyHolder.getRequestQueue();
		initViews(v);
		// page starts at 0. The listeners that handle each reply decide whether it moves forward.
		page = 0; // also when the pager makes this page's view anew
		requestMessages("http://203.0.113.1:8088/liuyan", page);
		return v;
	}
	
	@Override
	public void onStart() {
		Log.i("Fragment:","onStart");
		super.onStart();
	}
	@Override
	public void onResume() {
		Log.i("Fragment:","onResume");
		super.onPause();
	}
	
	@Override
	public void onPause() {
		Log.i("Fragment:","onPause");
		super.onPause();
	}
	
	
	
	private void initViews(View v) {
		messageListLayout=(LinearLayout) v.findViewById(R.id.layout_liuyan_all);
		sendLayout=(LinearLayout) v.findViewById(R.id.layout_liuyan_send);
		// A new empty list each time the view is built, so rows from an earlier view are not kept.
		messages = new ArrayList<Record>();
		loadingLayout=(LinearLayout) v.findViewById(R.id.layout_loading_xiaoxiong);
		loadingImage=(ImageView) v.findViewById(R.id.im_loading_animation);
		loadingImage.setImageResource(R.drawable.loading_animation);
		loadingAnimation=(AnimationDrawable) loadingImage.getDrawable();	
		// An AnimationDrawable does not play until it is started, so the loading image would stay
		// on its first frame without this call.
		loadingAnimation.start();
			
		listView = (ListView) v.findViewById(R.id.listview_liuyan);
		swipeRefreshLayout=(SwipeRefreshLayout) v.findViewById(R.id.swipe_ly);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);


		// Each listener keeps a reference to this fragment and works on its fields directly, so
		// those fields need package access.
		swipeRefreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
		listView.setOnScrollListener(this);
		inputEditText = (EditText) v.findViewById(R.id.edit_liuyan);
		sexButton = (Button) v.findViewById(R.id.btn_liuyan_sex);
		sexButton.setOnClickListener(new SexToggleListener(this));
		sendButton = (Button) v.findViewById(R.id.btn_liuyan_send_);
		sendButton.setOnClickListener(new SendCommentClickListener(this));
	}




	/**
	 * Sends the first-page request; the request and both of its listeners get this fragment so
	 * they can read and update its state.
	 */
	private void requestMessages(String url, int index) {
		FirstPageCommentRequest request = new FirstPageCommentRequest(this,Request.Method.POST, url, new FirstPageCommentListener(this),new FirstPageErrorListener(this),index);
		requestQueue.add(request);
		
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Example: firstVisibleItem 4 and visibleItemCount 7 give 10. List view positions count
		// any header or footer rows as well.
		lastVisibleIndex=firstVisibleItem+visibleItemCount-1;
		Log.i("firstVisibleItem", "" +firstVisibleItem );
		Log.i("visibleItemCount", "" +visibleItemCount );
		Log.i("visibleLastIndex", "" +lastVisibleIndex );
	
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(adapter!=null){
			int itemsLastIndex=adapter.getCount()-1;
			int lastIndex=itemsLastIndex+1;		
			Log.i("scrollState", "" +scrollState );//静止时为0
			if(scrollState==OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex==lastIndex){
				Log.i("LOADMORE", "loading...");
				if(canLoadMore){
					canLoadMore=false;
					loadMoreMessages("http://203.0.113.1:8088/liuyan",page);
				}
			}
		}
		
	}
	
	/**
	 * Asks for the given page through AppendCommentRequest. The refresh listener and the
	 * post-success listener also call it with page 0 to reload the list.
	 */
	final void loadMoreMessages(String url, int index) {
		AppendCommentRequest appendCommentRequest = new AppendCommentRequest(this,Request.Method.POST, url, new AppendCommentListener(this),new AppendErrorListener(this), index);
		requestQueue.add(appendCommentRequest);
	}

	/**
	 * Inflates the list footer with no parent and keeps its progress bar and text in fields, so
	 * reply handlers can hide them later.
	 */
	public View createLoadingView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_loading_item, null);
		loadingProgressBar = (ProgressBar) v.findViewById(R.id.pb_loading_item);
		loadingText = (TextView) v.findViewById(R.id.tv_loading_item);
		return v;
	}
	

	/**
	 * Posts the content with the imei. The request adds the role flag itself, and the reply goes
	 * to MessageSendSuccessListener or MessageSendErrorListener.
	 */
	final void sendMessage(String url,String content,String imei) {
		MessageSendRequest sendRequest = new MessageSendRequest(this,Request.Method.POST, url, new MessageSendSuccessListener(this),new MessageSendErrorListener(this),imei,content);
		requestQueue.add(sendRequest);
		
	}


}
