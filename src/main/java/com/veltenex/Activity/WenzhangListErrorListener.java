package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the article list; it only logs the error.
 */
class WenzhangListErrorListener implements Response.ErrorListener {
	final WenzhangListActivity activity;

	WenzhangListErrorListener(WenzhangListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
