/*
 * Opens DownManagerActivity for a result under request code 911, so the result comes back to the
 * game activity's onActivityResult with that code.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

class GameInfoDownManagerClickListener implements View.OnClickListener {

	final GameInfoActivity activity;

	GameInfoDownManagerClickListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent downManager = new Intent(activity.getApplicationContext(), DownManagerActivity.class);
		activity.startActivityForResult(downManager, 911);
	}

}
