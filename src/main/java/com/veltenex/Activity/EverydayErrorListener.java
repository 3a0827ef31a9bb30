/*
 * Handles a failed request for AppInfoActivity's everyday text by printing the Volley error; no
 * view or field is changed.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EverydayErrorListener implements Response.ErrorListener {
    final AppInfoActivity activity;
    EverydayErrorListener(AppInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
