package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed id-list request; no item is loaded.
 */
class ListenerIdsErrorListener implements Response.ErrorListener {
    final ListenerActivity activity;

    ListenerIdsErrorListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
