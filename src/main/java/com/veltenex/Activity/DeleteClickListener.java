/*
 * Removes one row from the download manager screen. It shows a progress dialog, cancels the
 * download, deletes its database records and local folder, and broadcasts the id. It then drops
 * the matching entry from DownloadManager.taskInfos. The adapter's activity provides the dialog,
 * the currentItem slot and the handler that refreshes the list.
 */
package com.veltenex.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.veltenex.download.DownloadManager;
import com.veltenex.download.SoftwareDatabase;
import com.veltenex.model.Program;
import com.veltenex.net.DeviceUtils;

import java.io.File;
import java.util.Iterator;

class DeleteClickListener implements View.OnClickListener {
    final DownManagerActivity.DownloadAdapter adapter;
	final String downloadId;
	/** The row's own Program: getView makes this listener while currentItem holds that row. */
	final Program item;
	DeleteClickListener(DownManagerActivity.DownloadAdapter adapter, String downloadId){
		this.adapter=adapter;
		this.downloadId=downloadId;
		// Captured here because currentItem moves on as other rows are built; onClick puts this
		// row's Program back before reading it.
		this.item=adapter.activity.currentItem;
	}
	@Override
	public void onClick(View view) {
		// A new dialog is made only when none is showing and the activity is not finishing, so
		// repeated taps do not stack dialogs.
		if ((this.adapter.activity.progressDialog == null || !this.adapter.activity.progressDialog.isShowing()) && !this.adapter.activity.isFinishing()) {
			this.adapter.activity.progressDialog = new ProgressDialog(this.adapter.context);
			this.adapter.activity.progressDialog.setMessage("删除中");
			this.adapter.activity.progressDialog.show();
		}
		DownloadManager.getInstance(this.adapter.context).deleteDownload(downloadId);
		this.adapter.activity.currentItem = item;
		SoftwareDatabase.getInstance(this.adapter.context).deleteBoutiqueApp(this.adapter.activity.currentItem.getAuthor());
		SoftwareDatabase.getInstance(this.adapter.context).deleteDownloadLog(this.adapter.activity.currentItem.getDesc());
		// The folder name is the last segment of the download URL kept in author; for example
		// ".../files/a.apk" gives "a.apk".
		String[] newpath = this.adapter.activity.currentItem.getAuthor().split("\\/");
		DeviceUtils.deleteRecursive(this.adapter.activity.getApplicationContext(), 
		new File(Environment.getExternalStorageDirectory().getPath() + "/1小书包/游戏和电影下载管理/" + newpath[newpath.length - 1]));
		Intent intent = new Intent("com.mengyou.buttondown");
		intent.putExtra("broadcast", downloadId);
		this.adapter.context.sendBroadcast(intent);
		// Removal goes through the iterator so the list can change while it is walked; each match
		// posts message 1, and DownloadHandler then dismisses the dialog and redraws the rows.
		Iterator<Program> iterator = DownloadManager.taskInfos.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getDesc().equals(downloadId)) {
				iterator.remove();
				this.adapter.activity.handler.sendEmptyMessage(1);
			}
		}
	}
}
