/*
 * Ignores a failed home types request, so HomeFragment never calls buildRows and its content area
 * gets no rows.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HomeTypesError implements Response.ErrorListener {
    final HomeFragment owner;

    HomeTypesError(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
