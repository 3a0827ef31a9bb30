/*
 * Toggles the current game's download, addressed by its desc. When activity.paused is true, the
 * download is paused, the start image is shown and the flag is cleared. Otherwise it is resumed,
 * the pause image is shown and the flag is set.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;
import com.veltenex.download.DownloadManager;

class GameInfoDownloadToggleListener implements View.OnClickListener {

	final GameInfoActivity activity;

	GameInfoDownloadToggleListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.gameItem != null) {
			if (activity.paused) {
				DownloadManager.getInstance(activity.getApplicationContext()).pauseDownload(activity.gameItem.getDesc());
				activity.pauseButton.setBackgroundResource(R.drawable.gameinfo_down_start_click);
				activity.paused = false;
			} else {
				DownloadManager.getInstance(activity.getApplicationContext()).resumeDownload(activity.gameItem.getDesc());
				activity.pauseButton.setBackgroundResource(R.drawable.gameinfo_down_pause_click);
				activity.paused = true;
			}
		}
	}

}
