package com.veltenex.Activity;

import android.view.View;
import android.widget.Toast;

/**
 * Steps forward one item in the id list.
 */
class NextLessonClickListener implements View.OnClickListener {
    final ListenerActivity activity;

    NextLessonClickListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onClick(View view) {
        // Reads listenerIds with no null check, so a tap before the id list loads throws.
        if (this.activity.currentIndex < this.activity.listenerIds.length - 1) {
            this.activity.currentIndex = this.activity.currentIndex + 1;
            this.activity.requestListenerInfo("http://203.0.113.1:8088/listenerinfo", Integer.parseInt(this.activity.listenerIds[this.activity.currentIndex].trim()));
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "已经是最后一节课拉", Toast.LENGTH_SHORT).show();
        }
    }
}
