package com.veltenex.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed item request stops the loading animation and asks the user to check the network.
 */
class ListenerInfoErrorListener implements Response.ErrorListener {
    final ListenerActivity activity;

    ListenerInfoErrorListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.loadingAnimation.stop();
        Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
    }
}
