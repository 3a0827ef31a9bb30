/*
 * Starts downloading the activity's current game item and switches the screen to show progress. A
 * tap before gameItem is set does nothing.
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.download.DownloadManager;
import com.veltenex.download.DownloadTask;
import com.veltenex.download.SoftwareDatabase;

class GameInfoDownloadClickListener implements View.OnClickListener {

	final GameInfoActivity activity;

	GameInfoDownloadClickListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.gameItem != null) {
			// 添加到下载管理器
			DownloadManager.getInstance(activity.getApplicationContext()).startDownload(activity.gameItem);
			// The progress bar and percent text are registered under the item's desc, so download
			// code can find this screen's views by that key.
			DownloadTask.notifyProgressBars.put(activity.gameItem.getDesc(), activity.downloadProgress);
			DownloadTask.smallPercentTexts.put(activity.gameItem.getDesc(), activity.downloadScheduleText);
			SoftwareDatabase.getInstance(activity.getApplicationContext()).insertBoutique(activity.gameItem);

			// 相应界面切换
			activity.requestDownloadCount("http://203.0.113.10:8088/downnum");

			activity.installButton.setVisibility(View.GONE);
			activity.downloadProgressLayout.setVisibility(View.VISIBLE);
			activity.downloadScheduleText.setVisibility(View.VISIBLE);
			activity.barNumText.setVisibility(View.VISIBLE);
		}
	}

}
