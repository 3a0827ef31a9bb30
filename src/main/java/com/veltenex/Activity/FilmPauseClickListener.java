/*
 * Switches the film download between paused and running, keyed by downloadHelper's desc, and swaps
 * the button drawable to match. It does nothing while downloadHelper is null. When isPaused is
 * true the click pauses and clears the flag; when it is false the click resumes and sets the flag.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;
import com.veltenex.download.DownloadManager;

class FilmPauseClickListener implements View.OnClickListener {
    final FilmInfoActivity activity;
	FilmPauseClickListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		if (activity.downloadHelper != null) {
			if (activity.isPaused) {
				DownloadManager.getInstance(activity.getApplicationContext()).pauseDownload(activity.downloadHelper.getDesc());
				activity.pauseButton.setBackgroundResource(R.drawable.gameinfo_down_start_click);
				activity.isPaused = false;
			} else {
				DownloadManager.getInstance(activity.getApplicationContext()).resumeDownload(activity.downloadHelper.getDesc());
				activity.pauseButton.setBackgroundResource(R.drawable.gameinfo_down_pause_click);
				activity.isPaused = true;
			}
		}
	}
}
