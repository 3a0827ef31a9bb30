package com.veltenex.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed first-page load stops the loading animation and asks the user to check the network.
 */
class ListenerListAudioErrorListener implements Response.ErrorListener {
    final ListenerListActivity activity;

    ListenerListAudioErrorListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loadingAnimation.stop();
        Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
    }
}
