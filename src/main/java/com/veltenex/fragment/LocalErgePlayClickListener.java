/*
 * Tapping the play button hands folderPath plus the row's file name to the fragment's playAudio.
 */
package com.veltenex.fragment;

import android.view.View;

class LocalErgePlayClickListener implements View.OnClickListener {

    private final LocalErgeFragment.LocalErgeAdapter adapter;
    private final int position;

    LocalErgePlayClickListener(LocalErgeFragment.LocalErgeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.playAudio(adapter.fragment.folderPath + adapter.items.get(position));
    }
}
