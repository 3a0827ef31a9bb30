package com.veltenex.Activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.veltenex.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts playback for one listening item and swaps the loading view for the content once the
 * details arrive.
 */
class ListenerInfoLoadListener implements Response.Listener<String> {
    final ListenerActivity activity;

    ListenerInfoLoadListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int id = json.getInt("id");
            // Unused keys are still read so that a reply without them fails as a whole.
            json.getString("icon");
            String name = json.getString("name");
            json.getInt("num");
            String animation = json.getString("animation");
            String mp3 = json.getString("mp3");
            // Playback starts before the UI is shown, so audio may begin while the background
            // image loads.
            this.activity.startPlay(mp3, id);
            this.activity.bindListeners(mp3, name);
            this.activity.titleText.setText(name);
            ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(this.activity.backgroundImage, R.drawable.cached, R.drawable.cached);
            this.activity.imageLoader.get(animation, imageListener);

            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.contentLayout.setVisibility(View.VISIBLE);
            this.activity.loadingAnimation.stop();

            // Resets the loop button to its not-looping look for the new item.
            this.activity.loopButton.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.audio_xunhuan_click));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
