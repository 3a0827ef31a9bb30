package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the following pages; a failed page lets the next stop at the footer ask for
 * it again.
 */
class PagedListUpdateError implements Response.ErrorListener {
    final NewGameListFragment owner;

    PagedListUpdateError(NewGameListFragment newGameListFragment) {
        this.owner = newGameListFragment;
    }

    @Override
	public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        this.owner.hasMore = true;
    }
}
