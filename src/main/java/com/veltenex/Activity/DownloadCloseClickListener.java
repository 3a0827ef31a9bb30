/*
 * Closes the download manager screen on click; it first sets result code 520 with an empty Intent,
 * so a caller that started this screen for a result receives that code.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

import com.veltenex.R;

class DownloadCloseClickListener implements View.OnClickListener {
    final DownManagerActivity activity;
	DownloadCloseClickListener(DownManagerActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		Intent data=new Intent();
		activity.setResult(520,data);
		activity.finish();
		activity.overridePendingTransition(R.anim.liuyan_in, R.anim.none_out);
	}
}
