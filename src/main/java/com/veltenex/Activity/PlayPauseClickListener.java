package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

/**
 * Toggles play and pause; the button shows the action the next tap will take.
 */
class PlayPauseClickListener implements View.OnClickListener {
    final ListenerActivity activity;

    PlayPauseClickListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onClick(View view) {
        // Does nothing until a player exists.
        if (this.activity.audioPlayer.mediaPlayer != null) {
            if (this.activity.audioPlayer.mediaPlayer.isPlaying()) {
                this.activity.playButton.setBackgroundResource(R.drawable.audio_play_click);
                this.activity.audioPlayer.pause();
            } else {
                this.activity.playButton.setBackgroundResource(R.drawable.audio_pause_click);
                this.activity.audioPlayer.play();
            }
        }
    }
}
