/*
 * Volley string request for a later page of ForumFragment comments. getParams sends the page as
 * the "index" form field, which Volley places in the request body.
 */
package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AppendCommentRequest extends StringRequest {

	final ForumFragment fragment;
	final int pageIndex;

	AppendCommentRequest(ForumFragment fragment, int method, String url,
			Listener<String> listener, ErrorListener errorListener,
			int pageIndex) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// pageIndex was fixed at construction, so it is the fragment's page counter at the time of
		// the request.
		params.put("index", String.valueOf(pageIndex));
		return params;
	}
}
