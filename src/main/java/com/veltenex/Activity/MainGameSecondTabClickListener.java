/*
 * Moves the game screen's pager to its second page, index 1, when the tab is clicked.
 */
package com.veltenex.Activity;

import android.view.View;

class MainGameSecondTabClickListener implements View.OnClickListener {
	final MainGameActivity activity;

	MainGameSecondTabClickListener(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}

}
