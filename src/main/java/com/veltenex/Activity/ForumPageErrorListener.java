package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Errors are only logged; canLoadMore is not restored.
 */
class ForumPageErrorListener implements Response.ErrorListener {

	final ForumActivity activity;

	ForumPageErrorListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
