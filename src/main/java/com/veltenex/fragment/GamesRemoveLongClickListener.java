/*
 * Long-pressing a local game row deletes the file at the row's getSummary path, removes the game
 * from the fragment's list and refreshes the adapter.
 */
package com.veltenex.fragment;

import android.view.View;
import android.widget.Toast;

import com.veltenex.net.DeviceUtils;

import java.io.File;

class GamesRemoveLongClickListener implements View.OnLongClickListener {

    private final LocalGamesFragment.GamesAdapter adapter;
    private final int position;

    GamesRemoveLongClickListener(LocalGamesFragment.GamesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        File file = new File(adapter.games.get(position).getSummary());
        DeviceUtils.deleteRecursive(adapter.context, file);
        Toast.makeText(adapter.context, "不玩啦", Toast.LENGTH_SHORT).show();
        // fragment.games is the same list the adapter was built with, so this removal is what
        // notifyDataSetChanged shows.
        adapter.fragment.games.remove(position);
        adapter.notifyDataSetChanged();
        return true;
    }
}
