package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * A failed page lets the next stop at the footer ask for it again.
 */
class GameListAppendErrorListener implements ErrorListener {
	final GameListFragment fragment;

	GameListAppendErrorListener(GameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		fragment.hasMore = true;
	}
}
