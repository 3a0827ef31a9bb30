/*
 * Closes the game screen on tap and overrides the transition, so the closing screen leaves with
 * activity_out.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class GameInfoCloseClickListener implements View.OnClickListener {

	final GameInfoActivity activity;

	GameInfoCloseClickListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.none_out, R.anim.activity_out);
	}

}
