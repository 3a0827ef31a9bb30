/*
 * Receives the share result and shows a toast only when the status code is 200. Other codes and
 * the start event are ignored. It reaches the activity through the click listener that created it.
 */
package com.veltenex.Activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class GameInfoShareListener implements SocializeListeners.SnsPostListener {

	final GameInfoShareClickListener shareClickListener;

	GameInfoShareListener(GameInfoShareClickListener shareClickListener) {
		this.shareClickListener = shareClickListener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode == 200) {
			Toast.makeText(shareClickListener.activity.getApplicationContext(), "分享成功.", Toast.LENGTH_SHORT).show();
		}
	}

}
