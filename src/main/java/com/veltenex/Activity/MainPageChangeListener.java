package com.veltenex.Activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener extends ViewPager.i {
	final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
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
