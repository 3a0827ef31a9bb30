/*
 * Links a download row's check box to pause and resume. Checking it pauses the download with this
 * id and sets btn_manage_downing_start as the background. Unchecking it resumes the download and
 * sets btn_manage_downing_pause.
 */
package com.veltenex.Activity;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

import com.veltenex.R;
import com.veltenex.download.DownloadManager;

class PauseCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DownManagerActivity.ViewHolder holder;
	final String downloadId;
    final DownManagerActivity.DownloadAdapter adapter;
	PauseCheckedChangeListener(DownManagerActivity.DownloadAdapter adapter, String downloadId, DownManagerActivity.ViewHolder holder ){
		this.adapter=adapter;
		this.downloadId=downloadId;
		this.holder=holder;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This also fires when setChecked changes the state from code, so changing the box while
		// binding a row with this listener attached pauses or resumes the download.
		if (isChecked) {
			DownloadManager.getInstance(this.adapter.context).pauseDownload(this.downloadId);
			Drawable drawable =  this.adapter.context.getResources().getDrawable(R.drawable.btn_manage_downing_start);
			this.holder.checkBox.setBackgroundDrawable(drawable);
		} 
		else {
			DownloadManager.getInstance(this.adapter.context).resumeDownload(this.downloadId);
			Drawable drawable= this.adapter.context.getResources().getDrawable(R.drawable.btn_manage_downing_pause);
			this.holder.checkBox.setBackgroundDrawable(drawable);
		}
	}
}
