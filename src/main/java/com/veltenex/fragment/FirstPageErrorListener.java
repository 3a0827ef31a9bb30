package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * First-page failures are only logged, so the loading view stays visible.
 */
class FirstPageErrorListener implements ErrorListener {

	final ForumFragment fragment;

	FirstPageErrorListener(ForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		arg0.printStackTrace();
	}
}
