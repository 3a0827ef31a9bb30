package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the following pages; it only prints the failure, so hasMore is left as it
 * was.
 */
class PagedListUpdateError implements Response.ErrorListener {
    final NewGameListFragment owner;

    PagedListUpdateError(NewGameListFragment newGameListFragment) {
        this.owner = newGameListFragment;
    }

    @Override
	public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
