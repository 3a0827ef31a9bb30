/*
 * Opens the community screen through the owning CommunityFragment's SDK object when tapped, but
 * only while DeviceUtils reports some network type. With no network it shows a short toast
 * instead.
 */
package com.veltenex.fragment;

import android.view.View;
import android.widget.Toast;

import com.veltenex.net.DeviceUtils;

class CommunityClickListener implements View.OnClickListener {
    final CommunityFragment community;

    CommunityClickListener(CommunityFragment communityFragment) {
        this.community = communityFragment;
    }

    @Override
    public void onClick(View view) {
        if (DeviceUtils.getNetworkType(this.community.context) != DeviceUtils.NET_NONE) {
            this.community.communitySdk.openCommunity(this.community.context);
        } else {
            Toast.makeText(this.community.context, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
