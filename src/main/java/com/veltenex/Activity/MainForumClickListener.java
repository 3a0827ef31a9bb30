/*
 * Opens the forum screen from the main screen. It animates in with liuyan_in while the main screen
 * stays still with none_out.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

import com.veltenex.R;

class MainForumClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainForumClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), ForumActivity.class);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.liuyan_in, R.anim.none_out);
	}

}
