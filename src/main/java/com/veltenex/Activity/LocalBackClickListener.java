/*
 * Closes the local screen on click and plays the none_out and activity_out animations instead of
 * the default exit transition.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class LocalBackClickListener implements View.OnClickListener {
	final LocalActivity activity;

	LocalBackClickListener(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.none_out, R.anim.activity_out);
	}

}
