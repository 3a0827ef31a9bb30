package com.veltenex.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failure stops the loading animation and asks the user to check the network.
 */
class CategoryErrorListener implements Response.ErrorListener {

    private final ListenFragment owner;

    CategoryErrorListener(ListenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        owner.loadingAnimation.stop();
        Toast.makeText(owner.context, "请检查网络", Toast.LENGTH_SHORT).show();
    }
}
