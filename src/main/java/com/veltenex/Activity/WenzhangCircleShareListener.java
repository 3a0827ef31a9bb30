/*
 * Reports the result of an article share to WEIXIN_CIRCLE with a short success toast.
 */
package com.veltenex.Activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WenzhangCircleShareListener implements SocializeListeners.SnsPostListener {
	final WenzhangCircleShareClickListener clickListener;

	WenzhangCircleShareListener(WenzhangCircleShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
		// Only status 200 counts as success; onStart and every other status produce no feedback.
		switch (status) {
		case 200:
			Toast.makeText(clickListener.activity.getApplicationContext(), "分享成功.", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
