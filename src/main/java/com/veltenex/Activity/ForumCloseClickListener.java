/*
 * Closes the forum screen on click, using none_out as the entering animation and liuyan_out as the
 * leaving one.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class ForumCloseClickListener implements View.OnClickListener {
    final ForumActivity activity;
	ForumCloseClickListener(ForumActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
		activity.overridePendingTransition(R.anim.none_out, R.anim.liuyan_out);
	}
}
