/*
 * Keeps the local screen's tabs in step with its pager: page 0 checks gameTab and page 1 checks
 * erGeTab.
 */
package com.veltenex.Activity;

import android.support.v4.view.ViewPager;

class LocalPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final LocalActivity activity;

	LocalPageChangeListener(LocalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.gameTab.setChecked(true);
			break;
		case 1:
			activity.erGeTab.setChecked(true);
			break;

		// Any other position leaves the tabs unchanged.
		default:
			break;
		}
	}
}
