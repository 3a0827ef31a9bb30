/*
 * Tapping shares to WeChat moments through the activity's socialService, passing an
 * AppInfoCircleShareListener built from this click listener.
 */
package com.veltenex.Activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class AppInfoCircleShareClickListener implements View.OnClickListener {

	final AppInfoActivity activity;

	AppInfoCircleShareClickListener(AppInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.socialService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new AppInfoCircleShareListener(this));
	}

}
