/*
 * Tapping the install button opens the row's file, whose path is the getSummary value, through
 * DeviceUtils.openFile. The position is fixed when getView binds the row.
 */
package com.veltenex.fragment;

import android.view.View;

import com.veltenex.net.DeviceUtils;

class InstallClickListener implements View.OnClickListener {

    private final LocalGamesFragment.GamesAdapter adapter;
    private final int position;

    InstallClickListener(LocalGamesFragment.GamesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.openFile(adapter.context, adapter.games.get(position).getSummary());
    }
}
