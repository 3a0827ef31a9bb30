/*
 * Keeps the main screen's tabs in step with its pager: page 0 checks gameTab and page 1 checks
 * listenerTab.
 */
package com.veltenex.Activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.gameTab.setChecked(true);
			break;
		case 1:
			activity.listenerTab.setChecked(true);
			break;

		default:
			break;
		}
	}
}
