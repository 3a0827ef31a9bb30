package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed page request; canLoadMore is set back, so the next stop at the footer asks again.
 */
class ListenerListRetryErrorListener implements Response.ErrorListener {
    final ListenerListActivity activity;

    ListenerListRetryErrorListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.canLoadMore = true;
    }
}
