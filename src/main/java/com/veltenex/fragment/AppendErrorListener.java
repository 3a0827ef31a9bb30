package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Logs only; canLoadMore is not restored, so loading more stops after a failure.
 */
class AppendErrorListener implements ErrorListener {
	final ForumFragment fragment;

	AppendErrorListener(ForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		arg0.printStackTrace();
	}
}
