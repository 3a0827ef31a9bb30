package com.veltenex.Activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the app info to WeChat through the social service.
 */
class AppInfoWeixinShareClickListener implements View.OnClickListener {
    final AppInfoActivity activity;

    AppInfoWeixinShareClickListener(AppInfoActivity appInfoActivity) {
        this.activity = appInfoActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.socialService.postShare(this.activity, SHARE_MEDIA.WEIXIN, new AppInfoWeixinShareListener(this));
    }
}
