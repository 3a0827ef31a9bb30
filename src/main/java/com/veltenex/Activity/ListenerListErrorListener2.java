package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the listener list; it only prints the stack trace, so the loading
 * indicator stays as it was.
 */
class ListenerListErrorListener2 implements Response.ErrorListener {
	final ListenerListActivity activity;

	ListenerListErrorListener2(ListenerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
