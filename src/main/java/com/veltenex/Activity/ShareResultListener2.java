package com.veltenex.Activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener2 implements SocializeListeners.SnsPostListener {
	final ShareWeixinClickListener activity;

	ShareResultListener2(ShareWeixinClickListener activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity) {
		switch (status) {
		// Only status 200 shows a toast; any other status does nothing.
		case 200:
			Toast.makeText(activity.activity.getApplicationContext(), "分享成功.", Toast.LENGTH_SHORT)
					.show();
			break;

		}
	}
}
