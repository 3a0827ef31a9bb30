package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * A failed page lets the next stop at the footer ask for it again.
 */
class AppendErrorListener implements ErrorListener {
	final ForumFragment fragment;

	AppendErrorListener(ForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		fragment.canLoadMore = true;
	}
}
