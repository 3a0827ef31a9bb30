/*
 * Shows one tag's paged list, as audio or video depending on the tag id from the launching intent.
 * Ids below 100 take the audio path and all others the video path, and the same test is repeated
 * when picking the adapter to count rows and the load-more request. onCreate wires the views and
 * queues the first page; onScrollStateChanged queues the next page once the list settles at its
 * end. Each request, listener and error class is handed this activity, and the fields page and
 * canLoadMore are the state that the listeners and the scroll callback share.
 */
package com.veltenex.Activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.veltenex.R;
import com.veltenex.adapter.FilmListAdapter;
import com.veltenex.adapter.ListenerAdapter;
import com.veltenex.model.Download;
import com.veltenex.model.Notice;
import com.veltenex.net.Api;
import com.veltenex.net.VolleyHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 在线播放列表页面
 *
 */
public class ListenerListActivity extends android.support.v4.app.FragmentActivity implements AbsListView.OnScrollListener, Api {
    /**
     * Decides three things: audio (below 100) or video (100 and up) for the first load, which
     * adapter's count is read on scroll, and which load-more request is sent. It is set once in
     * onCreate.
     */
    int listenerTagId;
    ListView listView;
    ProgressBar loadingProgressBar;
    LinearLayout loadingLayout;
    ImageView loadingImage;
    TextView loadingText;
    AnimationDrawable loadingAnimation;
    /**
     * Only the adapter matching the tag id test is read in onScrollStateChanged, and it is read
     * without a null check, so that adapter has to be assigned before the first scroll state
     * change arrives.
     */
    ListenerAdapter listAdapter;
    FilmListAdapter videoAdapter;

    private RequestQueue requestQueue;
    private Button closeButton;
    private TextView titleText;
    /**
     * Page number sent with every list request; the list listeners advance it after each page.
     */
    int page = 0;
    ArrayList<Download> listenerList;
    ArrayList<Notice> videoList;
    private int visibleItemCount;
    /**
     * Position of the last row on screen. onScroll refreshes it and onScrollStateChanged compares
     * it with the row count.
     */
    private int lastVisibleIndex = 0;
    /**
     * Guards against issuing a second load-more while one is pending; it is cleared before the
     * request is queued, and the load-more listeners set it back.
     */
    boolean canLoadMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener_list);
        PushAgent.getInstance(this).onAppStart();

        // A missing extra yields 999, which is not below 100, so such a launch takes the video
        // path.
        listenerTagId = getIntent().getIntExtra("listenerTagID", 999);
        String barTitle = getIntent().getStringExtra("barTitle");
        // initViews has to run first because it sets requestQueue, which both load methods add
        // their request to.
        initViews(barTitle);
        if (listenerTagId < 100) {
            loadListenerList("http://203.0.113.10:8088/listenerlist", listenerTagId, page);
        } else {
            loadVideoList("http://203.0.113.10:8088/videolist", listenerTagId, page);
        }
    }

    /**
     * 初始化加载动画和列表,获取自定义bar上的关闭按钮,设置事件处理函数
     */
    private void initViews(String title) {

        //加载动画
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading_xiaoxiong);
        loadingImage = (ImageView) findViewById(R.id.im_loading_animation);
        // The animation frames come from this drawable resource, so the cast to AnimationDrawable
        // below depends on it being an animation list.
        loadingImage.setImageResource(R.drawable.loading_animation);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();

        requestQueue = VolleyHolder.getRequestQueue();
        listenerList = new ArrayList<>();
        videoList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listview_listenerlist);
        listView.setOnItemClickListener(new ListenerListItemClickListener(this));
        listView.setOnScrollListener(this);

        closeButton = (Button) findViewById(R.id.btn_custombar_close);
        closeButton.setOnClickListener(new ListenerListBackClickListener(this));
        titleText = (TextView) findViewById(R.id.tv_custombar_title);
        titleText.setText(title);

    }

    /**
     * 加载儿歌列表
     */
    private void loadListenerList(String url, int tagId, int page) {
        // The first page's listener also receives the tag id.
        ListenerListAudioRequest request = new ListenerListAudioRequest(this,
                Request.Method.POST, url,
                new ListenerListAudioLoadListener(this, tagId),
                new ListenerListAudioErrorListener(this),
                tagId, page);
        requestQueue.add(request);
    }

    private void loadVideoList(String url, int tagId, int page) {
        ListenerListVideoRequest request = new ListenerListVideoRequest(this, Request.Method.POST, url,
                new ListenerListVideoLoadListener(this),
                new ListenerListVideoErrorListener(this),
                tagId, page);
        requestQueue.add(request);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        //item的最后一项
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        Log.i("firstVisibleItem", firstVisibleItem + "");
        Log.i("visibleItemCount", this.visibleItemCount + "");
        Log.i("visibleLastIndex", lastVisibleIndex + "");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int itemsLastIndex;
        if (listenerTagId < 100)
            itemsLastIndex = listAdapter.getCount() - 1;
        else
            itemsLastIndex = videoAdapter.getCount() - 1;


        // lastIndex equals the adapter's row count, one past its last data item. The load triggers
        // only when the row after the data items is the last one visible: with 20 items it fires
        // when position 20 is on screen.
        int lastIndex = itemsLastIndex + 1; // 数据集最后一项的索引
        Log.i("scrollState", scrollState + "");
        // Only an idle list counts, so a fling that runs past the end sends one request when it
        // stops rather than one per scroll callback.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == lastIndex) {
            Log.i("LOADMORE", "loading...");
            if (canLoadMore) {
                canLoadMore = false;
                if (listenerTagId < 100) {
                    // page is passed as it stands here. It moves on only when a load-more listener
                    // advances it.
                    loadMoreListeners("http://203.0.113.10:8088/listenerlist", listenerTagId, page);
                } else {
                    loadMoreVideos("http://203.0.113.10:8088/videolist", listenerTagId, page);
                }
            }
        }
    }

    private void loadMoreListeners(String url, int tagId, int page) {
        ListenerListAudioMoreRequest request = new ListenerListAudioMoreRequest(this,
                Request.Method.POST, url,
                new ListenerListAudioMoreListener(this),
                new ListenerListAudioMoreErrorListener(this),
                tagId, page);
        requestQueue.add(request);
    }

    private void loadMoreVideos(String url, int tagId, int page) {
        ListenerListVideoMoreRequest request = new ListenerListVideoMoreRequest(this,
                Request.Method.POST, url,
                new ListenerListVideoMoreListener(this),
                new ListenerListVideoMoreErrorListener(this), tagId, page);
        requestQueue.add(request);
    }

    /**
     * Inflates the loading row with no parent and keeps its progress bar and text in fields so
     * other code can change them. Each call replaces those references with the views of the newest
     * row.
     */
    public View createLoadingView() {
        View view = null;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_loading_item, null);
        loadingProgressBar = (ProgressBar) view.findViewById(R.id.pb_loading_item);
        loadingText = (TextView) view.findViewById(R.id.tv_loading_item);
        return view;
    }

    //act生命期回调
    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is passed to onPageEnd in onPause, so the start and end calls pair up
        // for this screen's time.
        MobclickAgent.onPageStart("在线播放列表");
        // 统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("在线播放列表");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
