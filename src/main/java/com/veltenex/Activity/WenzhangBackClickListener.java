/*
 * Closes the article screen on click and replaces the default exit transition with none_out and
 * activity_out.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class WenzhangBackClickListener implements View.OnClickListener {
	final WenzhangActivity activity;

	WenzhangBackClickListener(WenzhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.none_out, R.anim.activity_out);
	}

}
