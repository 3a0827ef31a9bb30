/*
 * Opens the local screen from the main screen with the default transition, as no animation
 * override is applied.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

class MainLocalClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainLocalClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), LocalActivity.class);
		activity.startActivity(i);
	}

}
