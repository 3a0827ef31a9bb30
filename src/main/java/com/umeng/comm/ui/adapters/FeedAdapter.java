/*
 * Turns a list of FeedItems into list rows. The adapter keeps its own list: setData replaces its
 * contents and notifies the view, and getDataSource exposes that same list for edits in place.
 * getView reuses recycled rows and sets the creator's name, the linked text through TextLinkifier,
 * the creator's picture and the feed's first picture. Pictures are loaded through one ImageLoader
 * shared by every adapter.
 */
package com.umeng.comm.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.imageloader.ImageLoader;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.richtext.TextLinkifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed rows: the creator's picture and name, the text with its topics and @names linked, and the
 * feed's first picture.
 */
public class FeedAdapter extends BaseAdapter {
    /**
     * Created by the first adapter constructed and reused by all later ones.
     */
    private static ImageLoader sImageLoader;

    /**
     * Owned by the adapter; setData copies the feeds into it, so later changes to the caller's
     * list don't reach the rows.
     */
    private final List<FeedItem> mFeeds = new ArrayList<FeedItem>();
    private final LayoutInflater mInflater;

    public FeedAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        if (sImageLoader == null) {
            sImageLoader = new ImageLoader();
        }
    }

    /** The shown feeds; tell the adapter after changing them. */
    public List<FeedItem> getDataSource() {
        // Returns the live list, not a copy. After changing it, callers must call
        // notifyDataSetChanged, or the view can disagree with getCount.
        return mFeeds;
    }

    /** Shows these feeds instead of the ones shown. */
    public void setData(List<FeedItem> feeds) {
        mFeeds.clear();
        mFeeds.addAll(feeds);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFeeds.size();
    }

    @Override
    public Object getItem(int position) {
        return mFeeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a different feed after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds an earlier feed's content, so every field below is set on
        // each call.
        if (convertView == null) {
            convertView = mInflater.inflate(ResFinder.getLayout("umeng_comm_feed_item"), parent, false);
        }
        FeedItem feed = mFeeds.get(position);
        ((TextView) convertView.findViewById(ResFinder.getId("umeng_comm_feed_name"))).setText(feed.creator.name);
        TextLinkifier.applyLinks((TextView) convertView.findViewById(ResFinder.getId("umeng_comm_feed_text")), feed);
        sImageLoader.displayImage(feed.creator.iconUrl,
                (ImageView) convertView.findViewById(ResFinder.getId("umeng_comm_feed_icon")));
        ImageView picture = (ImageView) convertView.findViewById(ResFinder.getId("umeng_comm_feed_image"));
        // Visibility is set on every call so that a recycled row never keeps an earlier feed's
        // picture. A feed with three image URLs shows only the first.
        picture.setVisibility(feed.imageUrls.isEmpty() ? View.GONE : View.VISIBLE);
        if (!feed.imageUrls.isEmpty()) {
            sImageLoader.displayImage(feed.imageUrls.get(0), picture);
        }
        return convertView;
    }
}
