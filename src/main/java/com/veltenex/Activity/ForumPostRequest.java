/*
 * Sends a new forum message: the device id and text fixed at construction, plus a "state" field
 * taken from the activity's isMale flag when Volley collects the parameters.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ForumPostRequest extends StringRequest {

	final String imei;
	final String content;
	final ForumActivity activity;

	ForumPostRequest(ForumActivity activity, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String imei, String content) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.imei = imei;
		this.content = content;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("imei", imei);
		paramMap.put("content", content);

		// Male maps to "1" and anything else to "2". The flag is read at send time, not at
		// construction.
		if (activity.isMale) {
			paramMap.put("state", "1");
		} else {
			paramMap.put("state", "2");
		}

		return paramMap;
	}

}
