/*
 * Volley string request for a later game-list page. getParams sends the fragment's tag as "type"
 * and the page number as "index" in the body.
 */
package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class GameListAppendRequest extends StringRequest {

	final GameListFragment fragment;
	final int requestType;
	final int pageIndex;

	GameListAppendRequest(GameListFragment fragment, int method, String url,
			Listener<String> listener, ErrorListener errorListener,
			int requestType, int pageIndex) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
		this.requestType = requestType;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(requestType));
		// Both values were fixed at construction, so later changes to page do not alter a request
		// already queued.
		params.put("index", String.valueOf(pageIndex));
		return params;
	}
}
