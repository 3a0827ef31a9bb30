/*
 * Request for the first forum page. When Volley collects the parameters, it sends the index fixed
 * at construction as the "index" parameter in decimal. The activity reference is stored but not
 * read here.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class ForumListRequest extends StringRequest {

	final int index;
	final ForumActivity activity;

	ForumListRequest(ForumActivity activity, int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, int index) {
		super(method, url, listener, errorListener);
		this.activity = activity;
		this.index = index;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("index", String.valueOf(index));
		return paramMap;
	}

}
