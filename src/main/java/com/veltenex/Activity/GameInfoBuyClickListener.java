/*
 * Hands every tap straight to the activity's openItemDetail.
 */
package com.veltenex.Activity;

import android.view.View;

class GameInfoBuyClickListener implements View.OnClickListener {

	final GameInfoActivity activity;

	GameInfoBuyClickListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openItemDetail();
	}

}
