package com.veltenex.Activity;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

/**
 * Starts or restarts the timer that closes the listening screen.
 */
class TimerStartClickListener implements View.OnClickListener {
    final ListenerActivity activity;

    TimerStartClickListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    // Closes the screen once the chosen time has passed.
    @Override
    public void onClick(View view) {
        this.activity.timerPopup.dismiss();
        if (this.activity.handler != null) {
            // Removing the pending runnable first means only the latest timer can close the
            // screen.
            this.activity.handler.removeCallbacks(this.activity.timerRunnable);
            this.activity.timerRunnable = new TimerFinishRunnable(this);
            this.activity.handler.postDelayed(this.activity.timerRunnable, this.activity.timerDuration);
        } else {
            // The Handler is made lazily on first use and bound to the calling UI thread.
            this.activity.handler = new Handler();
            this.activity.timerRunnable = new TimerFinishRunnableDelayed(this);
            this.activity.handler.postDelayed(this.activity.timerRunnable, this.activity.timerDuration);
        }

        // The toast shows the duration in formatTime's format.
        Toast.makeText(this.activity.getApplicationContext(), "开始上课: " + this.activity.formatTime(this.activity.timerDuration) + " 计时开始", Toast.LENGTH_SHORT).show();
    }
}
