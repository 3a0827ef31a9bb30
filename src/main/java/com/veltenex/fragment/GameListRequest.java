/*
 * Volley string request for the first game-list page. getParams sends the tag as "type" and the
 * page as "index" in the body.
 */
package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class GameListRequest extends StringRequest {

	final GameListFragment fragment;
	final int requestType;
	final int pageIndex;

	GameListRequest(GameListFragment fragment, int method, String url,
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
		// Values were fixed at construction, so they reflect the fragment's state when the request
		// was made.
		params.put("index", String.valueOf(pageIndex));
		return params;
	}

}
