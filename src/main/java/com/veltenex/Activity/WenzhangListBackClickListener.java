/*
 * Closes the article list screen on click, replacing the default exit transition with none_out and
 * activity_out.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class WenzhangListBackClickListener implements View.OnClickListener {
	final WenzhangListActivity activity;

	WenzhangListBackClickListener(WenzhangListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.none_out, R.anim.activity_out);
	}

}
