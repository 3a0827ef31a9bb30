package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed page request; canLoadMore is set back, so the next stop at the footer asks again.
 */
class ListenerListVideoMoreErrorListener implements Response.ErrorListener {
    final ListenerListActivity activity;

    ListenerListVideoMoreErrorListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.canLoadMore = true;
    }
}
