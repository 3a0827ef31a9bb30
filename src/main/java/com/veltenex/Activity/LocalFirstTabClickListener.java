/*
 * Moves the local screen's pager to its first page, index 0, when the tab is clicked.
 */
package com.veltenex.Activity;

import android.view.View;

class LocalFirstTabClickListener implements View.OnClickListener {
	final LocalActivity activity;

	LocalFirstTabClickListener(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}

}
