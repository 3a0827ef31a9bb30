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
		this.item=((DownManagerActivity) adapter.context).currentItem;
	}
	@Override
	public void onClick(View view) {
		// A new dialog is shown only when none is showing and the activity is not finishing;
		// DownloadHandler dismisses it.
		if ((((DownManagerActivity) this.adapter.context).progressDialog == null || !((DownManagerActivity) this.adapter.context).progressDialog.isShowing()) && !((DownManagerActivity) this.adapter.context).isFinishing()) {
			((DownManagerActivity) this.adapter.context).progressDialog = new ProgressDialog(this.adapter.context);
			((DownManagerActivity) this.adapter.context).progressDialog.setMessage("删除中");
			((DownManagerActivity) this.adapter.context).progressDialog.show();
		}
		DownloadManager.getInstance(this.adapter.context).deleteDownload(downloadId);
		// These use currentItem, not downloadId, so currentItem must be the row being deleted.
		((DownManagerActivity) this.adapter.context).currentItem = item;
		SoftwareDatabase.getInstance(this.adapter.context).deleteBoutiqueApp(((DownManagerActivity) this.adapter.context).currentItem.getAuthor());
		SoftwareDatabase.getInstance(this.adapter.context).deleteDownloadLog(((DownManagerActivity) this.adapter.context).currentItem.getDesc());
		// The last path segment names the local file, e.g. ".../b.mp4" gives "b.mp4".
		String[] newpath = ((DownManagerActivity) this.adapter.context).currentItem.getAuthor().split("\\/");
		DeviceUtils.deleteRecursive(((DownManagerActivity) this.adapter.context).getApplicationContext(), 
		new File(Environment.getExternalStorageDirectory().getPath() + "/1小书包/游戏和电影下载管理/" + newpath[newpath.length - 1]));
		Intent intent = new Intent("com.mengyou.buttondown");
		intent.putExtra("broadcast", downloadId);
		this.adapter.context.sendBroadcast(intent);
		// Each matching task is removed through the iterator and posts message 1 to refresh the
		// list.
		Iterator<Program> iterator = DownloadManager.taskInfos.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().getDesc().equals(downloadId)) {
				iterator.remove();
				((DownManagerActivity) this.adapter.context).handler.sendEmptyMessage(1);
			}
		}
	}
}
