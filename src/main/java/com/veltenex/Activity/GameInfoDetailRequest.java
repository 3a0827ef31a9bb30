/*
 * Asks for one game's details. When Volley collects the parameters, it sends the id fixed at
 * construction as "gameID" in decimal. The activity reference is stored but not read here.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class GameInfoDetailRequest extends StringRequest {

	final int gameId;
	final GameInfoActivity activity;

	GameInfoDetailRequest(GameInfoActivity activity, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, int gameId) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.gameId = gameId;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("gameID", String.valueOf(gameId));
		return paramMap;
	}

}
