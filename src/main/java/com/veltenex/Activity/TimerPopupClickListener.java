package com.veltenex.Activity;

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
            // Gravity 85 is bottom|right, so the popup sits in the lower right corner.
            this.activity.timerPopup.showAtLocation(this.activity.parentLayout, 85, 0, 0);
        }
    }
}
