/*
 * Volley error callback for the online listener screen. It only prints the stack trace and leaves
 * the screen as it was.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OnlineListenerErrorListener implements Response.ErrorListener {
	final OnlineListenerActivity activity;

	OnlineListenerErrorListener(OnlineListenerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
