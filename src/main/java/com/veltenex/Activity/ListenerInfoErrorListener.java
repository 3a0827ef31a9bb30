package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed item request; the loading view stays up.
 */
class ListenerInfoErrorListener implements Response.ErrorListener {
    final ListenerActivity activity;

    ListenerInfoErrorListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
