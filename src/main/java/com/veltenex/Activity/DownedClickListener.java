/*
 * Opens LocalActivity on top of the download manager screen when clicked, leaving the download
 * manager open and using the liuyan_in and none_out transition pair.
 */
package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;

import com.veltenex.R;

class DownedClickListener implements View.OnClickListener {
    final DownManagerActivity activity;

	DownedClickListener(DownManagerActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity.getApplicationContext(), LocalActivity.class));
		activity.overridePendingTransition(R.anim.liuyan_in, R.anim.none_out);
	}
}
