package com.veltenex.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the broadcast sent when an item ends, moving on through listenerIds.
 */
class ListenerNextReceiver extends BroadcastReceiver {
    final ListenerActivity activity;

    ListenerNextReceiver(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    // Moves on to the next item of the list, or closes the screen after the last one.
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Ignored until the id list has loaded.
        if ("com.veltenex.wahaha.listener".equals(action) && this.activity.listenerIds != null) {
            if (this.activity.currentIndex < this.activity.listenerIds.length - 1) {
                this.activity.currentIndex = this.activity.currentIndex + 1;
                // Each id is trimmed before parsing, so "3, 4" works; non-numeric ids throw
                // NumberFormatException.
                this.activity.requestListenerInfo("http://203.0.113.1:8088/listenerinfo", Integer.parseInt(this.activity.listenerIds[this.activity.currentIndex].trim()));
            } else {
                this.activity.finish();
            }
        }
    }
}
