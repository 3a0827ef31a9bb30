/*
 * Shows a paged list of videos for the tag in the "tagID" argument, fetched by POST from a fixed
 * server. onCreateView sends the first page, and its response listener fills items, attaches the
 * footer, sets the adapter and advances page. Scroll callbacks then wait for an idle stop on the
 * footer and request the next page. canLoadMore blocks a second request until the more-videos
 * listeners finish. The helper listeners and requests read and write the package-private fields
 * here directly.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.veltenex.R;
import com.veltenex.model.Notice;
import com.veltenex.net.Api;
import com.veltenex.net.VolleyHolder;

import java.util.ArrayList;

public class AllVideoListFragment extends Fragment implements AbsListView.OnScrollListener, Api {

    /**
     * Sent as "index" with the next request; starts at 0 and only the response listeners advance
     * it.
     */
    int page = 0;

    /**
     * Stays null until the first page parses, so onScrollStateChanged does nothing before then.
     */
    com.veltenex.adapter.FilmListAdapter adapter;

    private RequestQueue requestQueue;

    ArrayList<Notice> items;

    Context context;

    TextView loadingText;

    ProgressBar loadingProgress;

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs an arguments Bundle holding "tagID"; this value is sent as "type"
        // with every page request.
        tagId = getArguments().getInt("tagID");
        View view = inflater.inflate(R.layout.fragment_game_list_down, container, false);
        bindViews(view);
        requestList("http://203.0.113.10:8088/videolist", tagId, page);
        return view;
    }

    private int tagId;

    private void bindViews(View view) {
        requestQueue = VolleyHolder.getRequestQueue();
        items = new ArrayList<>();
        listView = (ListView) view.findViewById(R.id.listview_gamelist_down);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new AllVideoItemClickListener(this));
    }

    public void onDetach() {
        super.onDetach();
    }

    ListView listView;
    private void requestList(String url, int type, int index) {
        // Creating the response listener here also builds the footer view, which sets
        // loadingProgress and loadingText for later page loads.
        AllVideoListRequest request = new AllVideoListRequest(this, Request.Method.POST, url, new AllVideoListResponseListener(this), new AllVideoListErrorListener(this), type , index);
        requestQueue.add(request);
    }

    //声明到达底部的标志
    boolean canLoadMore = true;

    //声明最后一条可见item的index
    private int lastVisibleIndex = 0;
    //声明可见的条目数
    private int visibleItemCount;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //在这个地方更新我们最终可见的Item的index，在下面方法里面根据这个判断加载更多的时机！
        this.visibleItemCount = visibleItemCount;
        // Example: first visible 5 with 6 rows visible gives 10, the footer's index in a list of
        // 10 items.
        this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        Log.i("firstVisibleItem", "" + firstVisibleItem);
        Log.i("visibleItemCount", "" + visibleItemCount);
        Log.i("visibleLastIndex", "" + lastVisibleIndex);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null) {
            // 列表带有底部加载项，最后一项的索引等于适配器的条目数
            int totalItemCount = adapter.getCount();
            Log.i("scrollState", "" + scrollState);
            // Loading starts only when scrolling has stopped on the footer position, so a fling
            // that passes over the footer does not trigger it.
            if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == totalItemCount) {
                //停止滚动并且到达最后一个，开始加载更多的数据！
                Log.i("LOADMORE", "loading...");
                //加载更多数据！
                if (canLoadMore) {
                    // Cleared before sending; the more-videos listeners set it back, except when
                    // the server reports no more data.
                    canLoadMore = false;
                    requestMore("http://203.0.113.10:8088/videolist", tagId, page);
                }
            }
        }

    }

    private void requestMore(String url, int type, int index) {
        MoreVideosRequest request = new MoreVideosRequest(this, Request.Method.POST, url, new MoreVideosResponseListener(this), new MoreVideosErrorListener(this), type, index);
        requestQueue.add(request);
    }

    public View createFooterView() {
        // Inflated without a parent because addFooterView attaches it later.
        View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_loading_item, null);
        loadingProgress = (ProgressBar) view.findViewById(R.id.pb_loading_item);
        loadingText = (TextView) view.findViewById(R.id.tv_loading_item);
        return view;
    }
}
