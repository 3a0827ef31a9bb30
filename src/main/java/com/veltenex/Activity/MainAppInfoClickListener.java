/*
 * Opens the app info screen from the main screen. The new screen slides in with activity_in while
 * the main screen leaves with activity_out.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

import com.veltenex.R;

class MainAppInfoClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainAppInfoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), AppInfoActivity.class);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

}
