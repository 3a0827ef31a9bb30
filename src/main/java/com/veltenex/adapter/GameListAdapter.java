/*
 * Shows Category items in the shared rows: getDescription names the picture, getTitle and getCode
 * fill the top two lines.
 */
package com.veltenex.adapter;

import android.content.Context;

import com.veltenex.model.Category;

import java.util.List;

/**
 * Game rows: icon, name and subtitle.
 */
public class GameListAdapter extends RowAdapter<Category> {

	public GameListAdapter(Context context, List<Category> games) {
		super(context, games);
	}

	@Override
	void bind(Category game, RowHolder holder) {
		holder.imageUrl = game.getDescription();
		holder.title.setText(game.getTitle());
		holder.detail.setText(game.getCode());
		// The third line is set to empty on every bind, so it shows nothing whatever the row held
		// before.
		holder.extra.setText("");
	}
}
