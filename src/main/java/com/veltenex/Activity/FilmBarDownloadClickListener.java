/*
 * Opens the download manager from the film screen with request code 911, so its result, such as
 * 520 on close, returns to FilmInfoActivity's onActivityResult.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

class FilmBarDownloadClickListener implements View.OnClickListener {
    final FilmInfoActivity activity;
	FilmBarDownloadClickListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.startActivityForResult(new Intent(activity.getApplicationContext(), DownManagerActivity.class), 911);
	}
}
