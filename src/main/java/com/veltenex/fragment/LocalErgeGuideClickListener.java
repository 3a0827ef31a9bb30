/*
 * Hides the first-visit guide on the local songs screen and clears the stored flag, so later
 * visits keep it hidden.
 */
package com.veltenex.fragment;

import android.view.View;

import com.veltenex.net.DeviceUtils;

class LocalErgeGuideClickListener implements View.OnClickListener {

    private final LocalErgeFragment fragment;

    LocalErgeGuideClickListener(LocalErgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.setFirstEnterXiaoshubao(fragment.context, false);
        fragment.guideLayout.setVisibility(View.GONE);
    }
}
