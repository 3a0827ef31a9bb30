package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page lets the next stop at the footer ask for it again.
 */
class MoreVideosErrorListener implements Response.ErrorListener {

    final AllVideoListFragment owner;

    MoreVideosErrorListener(AllVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        owner.canLoadMore = true;
    }
}
