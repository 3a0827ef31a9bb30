/*
 * Keeps the game screen's tabs in step with its pager. Here page 0 checks downTab and page 1
 * checks newTab.
 */
package com.veltenex.Activity;

import android.support.v4.view.ViewPager;

class MainGamePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MainGameActivity activity;

	MainGamePageChangeListener(MainGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.downTab.setChecked(true);
			break;
		case 1:
			activity.newTab.setChecked(true);
			break;

		// Other positions change nothing.
		default:
			break;
		}
	}
}
