/*
 * Moves the main screen's pager to its first page, index 0, when the tab is clicked.
 */
package com.veltenex.Activity;

import android.view.View;

class MainFirstTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainFirstTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}

}
