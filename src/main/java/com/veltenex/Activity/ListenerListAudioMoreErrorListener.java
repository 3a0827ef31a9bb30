package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed list request.
 */
class ListenerListAudioMoreErrorListener implements Response.ErrorListener {
    final ListenerListActivity activity;

    ListenerListAudioMoreErrorListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.canLoadMore = true;
    }
}
