package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Only logs; hasMore stays false, so no more pages are requested after a failure.
 */
class GameListAppendErrorListener implements ErrorListener {
	final GameListFragment fragment;

	GameListAppendErrorListener(GameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		arg0.printStackTrace();
	}
}
