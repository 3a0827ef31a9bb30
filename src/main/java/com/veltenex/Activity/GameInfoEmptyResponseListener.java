/*
 * Success callback for game screen requests whose reply is not needed; it discards the body.
 */
package com.veltenex.Activity;

import com.android.volley.Response;

class GameInfoEmptyResponseListener implements Response.Listener<String> {

	final GameInfoActivity activity;

	GameInfoEmptyResponseListener(GameInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
	}

}
