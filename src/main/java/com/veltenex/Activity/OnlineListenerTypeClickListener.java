/*
 * Opens the listener list for one category, passing its tag ID as listenerTagID and its title as
 * barTitle, with activity_in and activity_out animations.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

import com.veltenex.R;

class OnlineListenerTypeClickListener implements View.OnClickListener {
	final OnlineListenerActivity activity;
	/**
	 * These are fixed when the listener is created, so each category view needs its own instance.
	 */
	final int listenerTagId;
	final String barTitle;

	OnlineListenerTypeClickListener(OnlineListenerActivity activity, int listenerTagId, String barTitle) {
		this.activity = activity;
		this.listenerTagId = listenerTagId;
		this.barTitle = barTitle;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.getApplicationContext(), ListenerListActivity.class).putExtra("listenerTagID", listenerTagId)
				.putExtra("barTitle", barTitle);
		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

}
