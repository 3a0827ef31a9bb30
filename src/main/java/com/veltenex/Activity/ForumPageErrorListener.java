package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page lets the next stop at the footer ask for it again.
 */
class ForumPageErrorListener implements Response.ErrorListener {

	final ForumActivity activity;

	ForumPageErrorListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		activity.canLoadMore = true;
	}

}
