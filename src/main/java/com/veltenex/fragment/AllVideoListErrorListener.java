/*
 * A failed first-page request only prints its stack trace, so the list gets no items, footer or
 * adapter.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AllVideoListErrorListener implements Response.ErrorListener {

    final AllVideoListFragment owner;

    AllVideoListErrorListener(AllVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
