package com.veltenex.Activity;

import android.view.View;
import android.widget.Toast;

/**
 * Steps back one item in the id list.
 */
class PrevLessonClickListener implements View.OnClickListener {
    final ListenerActivity activity;

    PrevLessonClickListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onClick(View view) {
        // Index 0 is the first item, so it stays put and shows a toast.
        if (this.activity.currentIndex > 0) {
            this.activity.currentIndex = this.activity.currentIndex - 1;
            this.activity.requestListenerInfo("http://203.0.113.1:8088/listenerinfo", Integer.parseInt(this.activity.listenerIds[this.activity.currentIndex].trim()));
        } else {
            Toast.makeText(this.activity.getApplicationContext(), "这是第一节课哦", Toast.LENGTH_SHORT).show();
        }

    }
}
