/*
 * Moves the game screen's pager to its first page, index 0, when the tab is clicked.
 */
package com.veltenex.Activity;

import android.view.View;

class MainGameFirstTabClickListener implements View.OnClickListener {
	final MainGameActivity activity;

	MainGameFirstTabClickListener(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}

}
