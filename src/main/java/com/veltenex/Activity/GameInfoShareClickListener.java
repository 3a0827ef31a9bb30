/*
 * Posts the configured share to WeChat moments through the activity's shareService, with a
 * GameInfoShareListener that reports back through this listener.
 */
package com.veltenex.Activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class GameInfoShareClickListener implements View.OnClickListener {

	final GameInfoActivity activity;

	GameInfoShareClickListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new GameInfoShareListener(this));
	}

}
