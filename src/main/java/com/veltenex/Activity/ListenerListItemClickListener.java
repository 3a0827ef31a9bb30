package com.veltenex.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltenex.R;

/**
 * Opens the item that was tapped: audio below tag 100, video otherwise.
 */
class ListenerListItemClickListener implements AdapterView.OnItemClickListener {
    final ListenerListActivity activity;

    ListenerListItemClickListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
    }

    // Tags below 100 open the audio player, the others the video page.
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A footer or header row reports id -1 and is ignored.
        if (id >= 0) {
            if (this.activity.listenerTagId < 100) {
                // The id indexes the list directly, so it must match a list position.
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), ListenerActivity.class).putExtra("tagID", this.activity.listenerTagId).putExtra("listenerID", this.activity.listenerList.get((int) id).getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // FLAG_ACTIVITY_NEW_TASK is needed to start from the application context.
                this.activity.startActivity(new Intent(this.activity.getApplicationContext(), FilmInfoActivity.class).putExtra("videoID", this.activity.videoList.get((int) id).getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            this.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }
}
