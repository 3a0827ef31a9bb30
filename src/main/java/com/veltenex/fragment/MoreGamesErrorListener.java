package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs only; canLoadMore stays false, so no further pages load after an error.
 */
class MoreGamesErrorListener implements Response.ErrorListener {

    final GameListFragment2 owner;

    MoreGamesErrorListener(GameListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
