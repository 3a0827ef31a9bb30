/*
 * Reports a download with the game id and device id. Unlike GameInfoDetailRequest, gameId is read
 * from the activity when Volley collects the parameters, so the value at send time is what goes
 * out.
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.veltenex.net.DeviceUtils;

class GameInfoDownloadCountRequest extends StringRequest {

	final GameInfoActivity activity;

	GameInfoDownloadCountRequest(GameInfoActivity activity, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.activity = activity;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("gameID", String.valueOf(activity.gameId));
		paramMap.put("imei", DeviceUtils.getImei(activity.getApplicationContext()));
		return paramMap;
	}

}
