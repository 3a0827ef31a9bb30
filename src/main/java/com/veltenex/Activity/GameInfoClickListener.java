package com.veltenex.Activity;

import android.view.View;

/**
 * Delegates the click to openItemDetail.
 */
class GameInfoClickListener implements View.OnClickListener {

	final GameInfoActivity activity;

	GameInfoClickListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openItemDetail();
	}

}
