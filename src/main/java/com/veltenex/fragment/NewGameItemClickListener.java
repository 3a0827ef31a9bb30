/*
 * Opens GameInfoActivity for a tapped row in the new-games list, passing that Category's
 * getCount() value as the "gameID" extra.
 */
package com.veltenex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.veltenex.Activity.GameInfoActivity;

class NewGameItemClickListener implements OnItemClickListener {

	final NewGameListFragment fragment;

	NewGameItemClickListener(NewGameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A list with a footer reports id -1 for the footer row, so that tap is skipped. For other
		// rows, id indexes gameList, which holds only if the adapter's item id equals its
		// position.
		if (id >= 0) {
			Intent intent = new Intent(fragment.context, GameInfoActivity.class);
			intent.putExtra("gameID", fragment.gameList.get((int) id).getCount());
			fragment.startActivity(intent);
		}
	}

}
