/*
 * Dismisses the first-visit guide on the local games screen and clears the stored flag, so
 * loadGames keeps the guide hidden on later visits.
 */
package com.veltenex.fragment;

import android.view.View;

import com.veltenex.net.DeviceUtils;

class GamesGuideClickListener implements View.OnClickListener {

    private final LocalGamesFragment fragment;

    GamesGuideClickListener(LocalGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.setFirstEnterXiaoshubaoGames(fragment.context, false);
        fragment.guideLayout.setVisibility(View.GONE);
    }
}
