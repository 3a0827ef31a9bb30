/*
 * Closes the film screen on click and replaces the default exit transition with the none_out and
 * activity_out animations.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class MainFilmBackClickListener implements View.OnClickListener {
	final MainFilmActivity activity;

	MainFilmBackClickListener(MainFilmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.none_out, R.anim.activity_out);
	}

}
