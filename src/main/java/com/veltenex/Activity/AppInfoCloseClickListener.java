/*
 * Closes the app info screen on click and replaces the default transition with the activity_in and
 * activity_out animation pair.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class AppInfoCloseClickListener implements View.OnClickListener {
    final AppInfoActivity activity;
	AppInfoCloseClickListener(AppInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}
}
