/*
 * Handles message 1, which DeleteClickListener posts after a deletion. It dismisses the progress
 * dialog, points the activity's taskList at DownloadManager.runningTasks and redraws the adapter.
 * When no tasks remain, it closes the screen with result 520; any exception along the way is
 * printed and swallowed.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.veltenex.download.DownloadManager;

class DownloadHandler extends Handler {
    final DownManagerActivity activity;

	DownloadHandler(DownManagerActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				try {
					if (activity.progressDialog != null && activity.progressDialog.isShowing()&& !activity.isFinishing()) {
						activity.progressDialog.dismiss();
					}
					activity.taskList = DownloadManager.runningTasks;
					activity.adapter.notifyDataSetChanged();
					if (activity.taskList.size() < 1) {
						Intent data = new Intent();
						activity.setResult(520, data);
						activity.finish();
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
