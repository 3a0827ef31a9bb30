/*
 * Moves the film screen's pager to its second page, index 1, when the tab is clicked.
 */
package com.veltenex.Activity;

import android.view.View;

class MainFilmSecondTabClickListener implements View.OnClickListener {
	final MainFilmActivity activity;

	MainFilmSecondTabClickListener(MainFilmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}

}
