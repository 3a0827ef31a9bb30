/*
 * Moves the film screen's pager to its first page, index 0, when the tab is clicked.
 */
package com.veltenex.Activity;

import android.view.View;

class MainFilmFirstTabClickListener implements View.OnClickListener {
	final MainFilmActivity activity;

	MainFilmFirstTabClickListener(MainFilmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}

}
