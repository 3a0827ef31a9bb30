/*
 * Shows Notice items in the shared picture-and-three-lines rows: getTitle supplies the picture
 * URL, getBody the first line, then getDate and getUrl the two lower lines.
 */
package com.veltenex.adapter;

import android.content.Context;

import com.veltenex.model.Notice;

import java.util.ArrayList;

/**
 * Film rows: picture, name, size and time.
 */
public class FilmListAdapter extends RowAdapter<Notice> {

	public FilmListAdapter(Context context, ArrayList<Notice> films) {
		super(context, films);
	}

	@Override
	void bind(Notice film, RowHolder holder) {
		holder.imageUrl = film.getTitle();
		holder.title.setText(film.getBody());
		holder.detail.setText(film.getDate());
		holder.extra.setText(film.getUrl());
	}
}
