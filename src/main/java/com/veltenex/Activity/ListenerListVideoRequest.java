/*
 * Volley string request for the listener list that sends the type and index fixed at construction
 * as form parameters.
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class ListenerListVideoRequest extends StringRequest {
	final ListenerListActivity activity;
	final int type;
	final int index;

	ListenerListVideoRequest(ListenerListActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type, int index) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.type = type;
		this.index = index;
	}

	/**
	 * Volley sends these parameters as the request body only for POST or PUT methods.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("index", String.valueOf(index));
		return params;
	}

}
