package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page lets the next stop at the footer ask for it again.
 */
class MoreGamesErrorListener implements Response.ErrorListener {

    final AllVideoListFragment owner;

    MoreGamesErrorListener(AllVideoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        owner.canLoadMore = true;
    }
}
