/*
 * Shows Download items in the shared rows, with getUrl naming the picture and getSavePath on the
 * first line.
 */
package com.veltenex.adapter;

import android.content.Context;

import com.veltenex.model.Download;

import java.util.ArrayList;

/**
 * Song rows of one listening tag: picture, name and number.
 */
public class ListenerAdapter extends RowAdapter<Download> {

	public ListenerAdapter(Context context, ArrayList<Download> songs, int tagId) {
		super(context, songs);
	}

	@Override
	void bind(Download song, RowHolder holder) {
		holder.imageUrl = song.getUrl();
		holder.title.setText(song.getSavePath());
		// Joining with the empty string turns the int into its decimal text, because setText given
		// a bare int takes it as a string resource id.
		holder.detail.setText("" + song.getStatus());
		holder.extra.setText("");
	}
}
