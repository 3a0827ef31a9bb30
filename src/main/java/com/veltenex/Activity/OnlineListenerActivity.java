/*
 * Shows the categories under one top-level type. The type id from the intent picks a fixed title
 * and is posted to the server, and the response listener is handed this activity. createImageView
 * builds one clickable cover image per category through the shared image loader. Each image's
 * click listener carries that category's tag id and title.
 */
package com.veltenex.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.veltenex.R;
import com.veltenex.net.Api;
import com.veltenex.net.VolleyHolder;

/**
 * 在线播放的总分类页面
 *
 */
public class OnlineListenerActivity extends android.support.v4.app.FragmentActivity implements Api {
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    LinearLayout listContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_listener);
        // Both the queue and the image loader come from VolleyHolder, so requests from this screen
        // share the app-wide queue.
        requestQueue = VolleyHolder.getRequestQueue();
        imageLoader = VolleyHolder.getImageLoader();
        // A missing extra gives 999999999, which matches no case in initTitle and gets the default
        // title, and that same value is still posted in loadTags.
        int totalTypeID = getIntent().getIntExtra("totalType", 999999999);
        initTitle(totalTypeID);
        loadTags("http://203.0.113.10:8088/lotsoflistenertag", totalTypeID);

    }

    /**
     * 初始化自定义的标题
     *
     * @param totalType
     */
    private void initTitle(int totalType) {
        listContainer = (LinearLayout) findViewById(R.id.layout_onlinelistener);
        // 关闭按钮
        Button closeButton = (Button) findViewById(R.id.btn_custombar_close);
        closeButton.setOnClickListener(new OnlineListenerBackClickListener(this));
        // 显示标题
        TextView titleText = (TextView) findViewById(R.id.tv_custombar_title);
        // Types 0 through 4 each have a fixed title. Any other value, including the missing-extra
        // default, falls to the default branch.
        switch (totalType) {
            case 0:
                titleText.setText("精选儿歌");
                break;
            case 1:
                titleText.setText("故事大全");
                break;
            case 2:
                titleText.setText("启蒙培养");
                break;
            case 3:
                titleText.setText("英语频道");
                break;
            case 4:
                titleText.setText("国学经典");
                break;
            default:
                titleText.setText("未知东西出现了");
                break;
        }
    }

    /**
     * 根据totalType获取所有的分类
     *
     * @param url
     * @param totalType
     */
    private void loadTags(String url, int totalType) {

        OnlineListenerTypesRequest request = new OnlineListenerTypesRequest(this,
                Request.Method.POST, url, new OnlineListenerTypesResponseListener(this),
                new OnlineListenerErrorListener(this), totalType);
        requestQueue.add(request);
    }

    /**
     * Package-private, so other classes in this package can call it. The returned view is not
     * attached here, so the caller has to add it to a layout.
     */
    ImageView createImageView(String coverImgUrl, final int listenerTagID, final String title) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // R.drawable.cached is shown while the cover loads and again if the load fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView, R.drawable.cached, R.drawable.cached);
        imageLoader.get(coverImgUrl, listener);
        // Each image gets its own listener holding its tag id and title, so a tap opens the
        // category that this image stands for.
        imageView.setOnClickListener(new OnlineListenerTypeClickListener(this, listenerTagID, title));
        return imageView;
    }
}
