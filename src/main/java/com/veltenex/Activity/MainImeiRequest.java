/*
 * Volley string request from the main screen that sends the IMEI fixed at construction as its
 * single form parameter, imei.
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class MainImeiRequest extends StringRequest {
	final MainActivity activity;
	final String imei;

	MainImeiRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String imei) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.imei = imei;
	}

	/**
	 * Volley sends this map as the body only when the method is POST or PUT.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", imei);
		return params;
	}
}
