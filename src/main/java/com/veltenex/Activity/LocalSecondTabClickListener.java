/*
 * Moves the local screen's pager to its second page, index 1, when the tab is clicked.
 */
package com.veltenex.Activity;

import android.view.View;

class LocalSecondTabClickListener implements View.OnClickListener {
	final LocalActivity activity;

	LocalSecondTabClickListener(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}

}
