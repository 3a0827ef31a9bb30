package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

/**
 * Closes the list screen with the matching exit animation.
 */
class ListenerListBackClickListener implements View.OnClickListener {
    final ListenerListActivity activity;

    ListenerListBackClickListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
    }

    @Override
    public void onClick(View view) {
        // The transition must follow finish() to replace the default exit animation.
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.none_out, R.anim.activity_out);
    }
}
