package com.veltenex.Activity;

import android.view.Gravity;
import android.view.View;

/**
 * Shows or hides the timer popup.
 */
class TimerPopupClickListener implements View.OnClickListener {
    final ListenerActivity activity;

    TimerPopupClickListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.timerPopup.isShowing()) {
            this.activity.timerPopup.dismiss();
        } else {
            this.activity.timerPopup.showAtLocation(this.activity.parentLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        }
    }
}
