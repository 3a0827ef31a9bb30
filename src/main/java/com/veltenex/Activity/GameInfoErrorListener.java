/*
 * Error callback for game screen requests that only prints the stack trace and shows nothing to
 * the user.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class GameInfoErrorListener implements Response.ErrorListener {

	final GameInfoActivity activity;

	GameInfoErrorListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
