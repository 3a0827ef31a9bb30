/*
 * Opens a finished download from its row. It looks up the saved path for the download id in
 * SoftwareDatabase, then sends a new-task ACTION_VIEW intent for that file with the MIME type from
 * the activity.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.veltenex.download.SoftwareDatabase;

import java.io.File;
import java.util.Map;

class InstallClickListener implements View.OnClickListener {
    final DownManagerActivity.DownloadAdapter adapter;
	final String downloadId;
	InstallClickListener(DownManagerActivity.DownloadAdapter adapter,String downloadId){
		this.adapter=adapter;
		this.downloadId=downloadId;
	}
	@Override
	public void onClick(View view) {
		try {
			Map<String, Object> downloadLog = SoftwareDatabase.getInstance(this.adapter.context).getDownloadLog(downloadId);
			String newpath = (String) downloadLog.get("path");
			// A log without a path does nothing; an exception, such as no app being able to handle
			// the intent, is printed and swallowed.
			if (newpath != null) {
				File file = new File(newpath);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), this.adapter.activity.getMimeType(file));
				this.adapter.context. startActivity(intent);
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
