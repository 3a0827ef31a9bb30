package com.veltenex.Activity;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Reports the result of a social share started from the app info screen.
 */
class AppInfoCircleShareListener implements SocializeListeners.SnsPostListener {
    final AppInfoCircleShareClickListener host;

    AppInfoCircleShareListener(AppInfoCircleShareClickListener appInfoShareClickListener) {
        this.host = appInfoShareClickListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
        // Only a status of 200 counts as success; other results show nothing.
        if (status == 200) {
            Toast.makeText(this.host.activity.getApplicationContext(), "分享成功.", Toast.LENGTH_SHORT).show();
        }
    }
}
