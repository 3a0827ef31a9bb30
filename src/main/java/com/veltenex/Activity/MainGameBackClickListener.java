/*
 * Closes the game screen on click and replaces the default exit transition with none_out and
 * activity_out.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class MainGameBackClickListener implements View.OnClickListener {
	final MainGameActivity activity;

	MainGameBackClickListener(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.none_out, R.anim.activity_out);
	}

}
