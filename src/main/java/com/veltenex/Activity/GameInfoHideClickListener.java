/*
 * Dismisses the activity's guide overlay by setting guideLayout to GONE on tap; nothing else
 * changes.
 */
package com.veltenex.Activity;

import android.view.View;

class GameInfoHideClickListener implements View.OnClickListener {

	final GameInfoActivity activity;

	GameInfoHideClickListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.guideLayout.setVisibility(View.GONE);
	}

}
