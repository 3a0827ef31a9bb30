/*
 * Volley error callback for the main screen's requests. It only prints the stack trace and leaves
 * the screen unchanged.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MainErrorListener implements Response.ErrorListener {
	final MainActivity activity;

	MainErrorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
