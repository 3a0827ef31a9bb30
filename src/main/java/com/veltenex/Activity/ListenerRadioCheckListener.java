package com.veltenex.Activity;

import android.widget.RadioGroup;

import com.veltenex.R;

/**
 * Maps the chosen timer button to a duration in milliseconds, e.g. 5 min = 5 × 60 000 = 300000.
 */
class ListenerRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ListenerActivity activity;

    ListenerRadioCheckListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_audio_5:
                this.activity.timerDuration = 300000L;
                break;
            case R.id.rb_audio_10:
                this.activity.timerDuration = 600000L;
                break;
            case R.id.rb_audio_15:
                this.activity.timerDuration = 900000L;
                break;
            case R.id.rb_audio_20:
                this.activity.timerDuration = 1200000L;
                break;
            // Any other button keeps the previous duration.
            default:
                break;
        }

    }
}
