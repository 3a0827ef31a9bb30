/*
 * Volley string request for one page of the article list, sending the index fixed at construction
 * as its only form parameter.
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

class WenzhangListRequest extends StringRequest {
	final WenzhangListActivity activity;
	final int index;

	WenzhangListRequest(WenzhangListActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int index) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.index = index;
	}

	/**
	 * Volley sends this map as the body only for POST or PUT methods.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("index", String.valueOf(index));
		return params;
	}
}
