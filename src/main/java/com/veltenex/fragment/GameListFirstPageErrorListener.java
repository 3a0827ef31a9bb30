/*
 * Only prints the error. No adapter is set, so the scroll check never asks for more pages.
 */
package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class GameListFirstPageErrorListener implements ErrorListener {

	final GameListFragment fragment;

	GameListFirstPageErrorListener(GameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
