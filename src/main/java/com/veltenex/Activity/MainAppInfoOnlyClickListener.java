/*
 * Opens the app info screen from the main screen with the default transition, since no animation
 * override follows startActivity.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

class MainAppInfoOnlyClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainAppInfoOnlyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), AppInfoActivity.class);
		activity.startActivity(i);
	}
	
}
