/*
 * Closes the film info screen on click and keeps the default transition, because none is
 * overridden.
 */
package com.veltenex.Activity;

import android.view.View;

class FilmCloseClickListener implements View.OnClickListener {
    final FilmInfoActivity activity;
	FilmCloseClickListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
