package com.veltenex.Activity;

import android.view.View;
import android.widget.Toast;

import com.veltenex.R;

/**
 * Toggles single-item looping and keeps the button image in step.
 */
class LoopToggleClickListener implements View.OnClickListener {
    final ListenerActivity activity;

    LoopToggleClickListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing until a player exists.
        if (this.activity.audioPlayer.mediaPlayer != null) {
            if (this.activity.audioPlayer.mediaPlayer.isLooping()) {
                this.activity.audioPlayer.mediaPlayer.setLooping(false);
                this.activity.loopButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.audio_xunhuan_click));
                Toast.makeText(this.activity.getApplicationContext(), "关闭单首循环播放", Toast.LENGTH_SHORT).show();
            } else {
                this.activity.audioPlayer.mediaPlayer.setLooping(true);
                this.activity.loopButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.audio_xunhuan1_click));
                Toast.makeText(this.activity.getApplicationContext(), "开启单首循环播放", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
