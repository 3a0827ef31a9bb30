/*
 * Shows the listening screen: a loading animation while a tag list is fetched, a list area, and an
 * article image that opens the article list. onAttach stores the context and the shared request
 * queue before onCreateView wires the views and queues the tag request. CategoryListListener and
 * CategoryErrorListener receive that request's result. createItemView builds image tiles that open
 * a tag's list through ListenTagClickListener.
 */
package com.veltenex.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.veltenex.R;
import com.veltenex.net.Api;
import com.veltenex.net.VolleyHolder;

public class ListenFragment extends Fragment implements Api {



    /**
     * listContent, loadingLayout, loadingImage and loadingAnimation are package-visible, so other
     * classes in this package can reach them.
     */
    LinearLayout listContent;
    private ImageView articleImage;
    LinearLayout loadingLayout;
    ImageView loadingImage;

    AnimationDrawable loadingAnimation;

    Context context;


    private RequestQueue requestQueue;
    /**
     * Fetched when the fragment object is constructed, so VolleyHolder has to hold an image loader
     * by then.
     */
    private final ImageLoader imageLoader = VolleyHolder.getImageLoader();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_listen, container, false);


        initViews(rootView);

        // loadTags needs requestQueue, which onAttach has set before this runs.
        loadTags("http://203.0.113.1:8088/listenertag");

        return rootView;
    }

    private void initViews(View rootView) {
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading_xiaoxiong);
        loadingImage = (ImageView) rootView.findViewById(R.id.im_loading_animation);
        // The cast to AnimationDrawable requires loading_animation to be an animation-list
        // drawable, and start begins the frames at once.
        loadingImage.setImageResource(R.drawable.loading_animation);
        loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnimation.start();

        listContent = (LinearLayout) rootView.findViewById(R.id.layout_listener_main);

        articleImage = (ImageView) rootView.findViewById(R.id.im_wenzhang);
        // Tapping the article image opens the article list through ArticleClickListener.
        articleImage.setOnClickListener(new ArticleClickListener(this));
    }


    @Override
    public void onAttach(Activity activity) {
        // context and requestQueue are set before super.onAttach and therefore before
        // onCreateView, which depends on both.
        context = activity;
        requestQueue = VolleyHolder.getRequestQueue();

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void loadTags(String url) {

        // Queues a GET request whose listeners receive this fragment so they can act on its views.
        StringRequest req = new StringRequest(url, new CategoryListListener(this), new CategoryErrorListener(this));
        requestQueue.add(req);
    }

    /**
     * Builds a FIT_XY tile that shows the cached drawable while loading and on failure. When
     * tapped, it opens the list for listenerTagID under barTitle.
     */
    @SuppressWarnings("deprecation")
	final ImageView createItemView(String imageUrl, int listenerTagID, String barTitle) {
        ImageView iv = new ImageView(context);

        iv.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(iv, R.drawable.cached, R.drawable.cached);

        imageLoader.get(imageUrl, imageListener);

        iv.setOnClickListener(new ListenTagClickListener(this,listenerTagID, barTitle));

        return iv;
    }

}
