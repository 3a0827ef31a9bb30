/*
 * Tapping any row opens the community screen, whichever row it is, but only when DeviceUtils
 * reports a network type other than NET_NONE; otherwise a short toast asks the user to check the
 * network.
 */
package com.veltenex.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.veltenex.net.DeviceUtils;

class CommunityItemClickListener implements AdapterView.OnItemClickListener {

    private final CommunityFragment owner;

    CommunityItemClickListener(CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (DeviceUtils.getNetworkType(owner.context) != DeviceUtils.NET_NONE) {
            owner.communitySdk.openCommunity(owner.context);
        }else {
            Toast.makeText(owner.context, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }
}
