package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed first-page load; the loading view stays up.
 */
class ListenerListFooterErrorListener implements Response.ErrorListener {
    final ListenerListActivity activity;

    ListenerListFooterErrorListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
