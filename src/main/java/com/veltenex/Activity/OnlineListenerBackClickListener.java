/*
 * Closes the online listener screen on click with the default exit transition.
 */
package com.veltenex.Activity;

import android.view.View;

class OnlineListenerBackClickListener implements View.OnClickListener {
	final OnlineListenerActivity activity;

	OnlineListenerBackClickListener(OnlineListenerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
