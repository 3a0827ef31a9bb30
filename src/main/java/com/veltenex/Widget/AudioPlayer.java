package com.veltenex.Widget;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltenex.Activity.ListenerActivity;
import com.veltenex.net.VolleyHolder;

/**
 * Plays one track at a time for the player screen: the seek bar and time text follow the
 * playback, the play button is enabled once the track is ready, and a track that ends (not
 * looping) is announced with the broadcast the screen listens for.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

	private static final String LISTENER_ACTION = "com.veltenex.wahaha.listener";

	public MediaPlayer mediaPlayer;
	private final ListenerActivity activity;
	private final SeekBar seekBar;
	private final TextView timeText;
	private final Button playButton;
	private final Handler handler = new Handler();
	private int audioId;

	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying() && mediaPlayer.getDuration() > 0) {
				seekBar.setProgress(seekBar.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration());
				timeText.setText(activity.formatTime(mediaPlayer.getCurrentPosition()) + "/"
						+ activity.formatTime(mediaPlayer.getDuration()));
			}
			handler.postDelayed(this, 1000);
		}
	};

	public AudioPlayer(ListenerActivity activity, SeekBar seekBar, TextView timeText, Button playButton) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.timeText = timeText;
		this.playButton = playButton;
	}

	/** Starts loading a track; it plays as soon as it is prepared. */
	public void loadUrl(String url) {
		release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		try {
			mediaPlayer.setDataSource(VolleyHolder.rewriteUrl(url));
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e("AudioPlayer", "cannot play " + url, e);
		}
	}

	/** The id of the item being played. */
	public void setAudioId(int audioId) {
		this.audioId = audioId;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
		playButton.setEnabled(true);
		handler.post(progressUpdater);
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		if (!player.isLooping()) {
			Log.i("AudioPlayer", "finished " + audioId);
			activity.sendBroadcast(new Intent(LISTENER_ACTION));
		}
	}

	public void play() {
		if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void release() {
		handler.removeCallbacks(progressUpdater);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
