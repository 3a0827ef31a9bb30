package com.veltenex.adapter;

import android.content.Context;

import com.veltenex.model.Track;

import java.util.ArrayList;

/**
 * Community feed rows: avatar, name and gender, the text, then time, place, comment and like counts.
 */
public class CommunityAdapter extends RowAdapter<Track> {

	public CommunityAdapter(Context context, ArrayList<Track> feeds) {
		super(context, feeds);
	}

	@Override
	void bind(Track feed, RowHolder holder) {
		holder.imageUrl = feed.getName();
		holder.title.setText(feed.getArtist() + ("FEMALE".equals(feed.getAlbum()) ? " ♀" : "MALE".equals(feed.getAlbum()) ? " ♂" : ""));
		holder.detail.setText(feed.getCoverUrl());
		holder.extra.setText(feed.getPath() + "  " + feed.getFileUrl() + "  评论 " + feed.getSize() + "  赞 " + feed.getCount());
	}
}
