/*
 * Starts a share of the article to WEIXIN_CIRCLE, passing a result listener that refers back to
 * this click listener.
 */
package com.veltenex.Activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WenzhangCircleShareClickListener implements View.OnClickListener {
	final WenzhangActivity activity;

	WenzhangCircleShareClickListener(WenzhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new WenzhangCircleShareListener(
				this));
	}

}
