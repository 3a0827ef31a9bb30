package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

/**
 * Closes the listening screen with the matching exit animation.
 */
class ListenerBackClickListener implements View.OnClickListener {
    final ListenerActivity activity;

    ListenerBackClickListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onClick(View view) {
        // The transition must follow finish() to replace the default exit animation.
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.none_out, R.anim.activity_out);
    }
}
