/*
 * Shows a short success toast when a social share started from the app info screen finishes with
 * status 200.
 */
package com.veltenex.Activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class AppInfoWeixinShareListener implements SocializeListeners.SnsPostListener {
	/**
	 * Click listener that started the share; its activity supplies the context for the toast.
	 */
	final AppInfoWeixinShareClickListener host;

	AppInfoWeixinShareListener(AppInfoWeixinShareClickListener host) {
		this.host = host;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
		// Only status 200 produces feedback; onStart and every other status do nothing.
		switch (status) {
		case 200:
			Toast.makeText(host.activity.getApplicationContext(), "分享成功.", Toast.LENGTH_SHORT)
					.show();
			break;

		}
	}
}
