/*
 * Keeps the film screen's tabs in step with its pager: page 0 checks newTab and page 1 checks
 * downTab.
 */
package com.veltenex.Activity;

import android.support.v4.view.ViewPager;

class MainFilmPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MainFilmActivity activity;

	MainFilmPageChangeListener(MainFilmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.newTab.setChecked(true);
			break;
		case 1:
			activity.downTab.setChecked(true);
			break;

		// Any other position leaves the tabs as they are.
		default:
			break;
		}
	}
}
