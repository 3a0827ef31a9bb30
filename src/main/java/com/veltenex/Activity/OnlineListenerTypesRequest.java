/*
 * Volley string request for the online listener categories, sending the totalType fixed at
 * construction as its only form parameter.
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class OnlineListenerTypesRequest extends StringRequest {
	final OnlineListenerActivity activity;
	final int totalType;

	OnlineListenerTypesRequest(OnlineListenerActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int totalType) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.totalType = totalType;
	}

	/**
	 * Volley sends these parameters as the body only for POST or PUT requests.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("totalType", String.valueOf(totalType));
		return params;
	}
}
