/*
 * Moves the main screen's pager to its second page, index 1, when the tab is clicked.
 */
package com.veltenex.Activity;

import android.view.View;

class MainSecondTabClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSecondTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}

}
