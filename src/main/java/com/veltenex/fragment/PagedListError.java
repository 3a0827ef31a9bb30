/*
 * Prints a failed list request's stack trace and does nothing more, so the list, page and loading
 * footer stay as they were.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PagedListError implements Response.ErrorListener {
    final NewGameListFragment owner;

    PagedListError(NewGameListFragment newGameListFragment) {
        this.owner = newGameListFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
