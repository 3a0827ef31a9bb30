package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Failures are only logged; the loading screen stays shown.
 */
class ForumPrintErrorListener implements Response.ErrorListener {

	final ForumActivity activity;

	ForumPrintErrorListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
