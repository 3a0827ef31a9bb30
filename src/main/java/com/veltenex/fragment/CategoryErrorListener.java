package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error path only logs; the loading animation is not stopped here.
 */
class CategoryErrorListener implements Response.ErrorListener {

    private final ListenFragment owner;

    CategoryErrorListener(ListenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
