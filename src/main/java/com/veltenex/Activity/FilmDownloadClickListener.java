/*
 * Drives the film screen's main button. If the file is already on disk, the click opens it.
 * Otherwise it reports the download, starts it, registers the progress views and swaps the button
 * for the progress layout.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.download.DownloadManager;
import com.veltenex.download.DownloadTask;
import com.veltenex.download.SoftwareDatabase;

class FilmDownloadClickListener implements View.OnClickListener {
    final FilmInfoActivity activity;
		
	FilmDownloadClickListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		// isDownloaded and filePath are set by FilmInfoResponseListener once the info reply has
		// been read.
		if (activity.isDownloaded) {
			activity.openFile(activity.filePath);
		} else {
			// downloadHelper holds the film's Program, and its desc (for example "V12") is the key
			// for the download and for both progress maps.
			if (activity.downloadHelper != null) {
				activity.requestDownloadCount("http://203.0.113.10:8088/videodown", activity.downloadHelper.getViews());
				DownloadManager.getInstance(activity.getApplicationContext()).startDownload(activity.downloadHelper);
				// Registers this screen's bar and percent text under the download's desc, so
				// DownloadTask can find them when progress changes.
				DownloadTask.notifyProgressBars.put(activity.downloadHelper.getDesc(), activity.downloadProgress);
				DownloadTask.smallPercentTexts.put(activity.downloadHelper.getDesc(), activity.cachedText);
				SoftwareDatabase.getInstance(activity.getApplicationContext()).insertBoutique(activity.downloadHelper);
				activity.downloadButton.setVisibility(View.GONE);
				activity.downloadLayout.setVisibility(View.VISIBLE);
				activity.cachedText.setVisibility(View.VISIBLE);
				activity.numText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
}
