/*
 * Volley string request for the first page of ForumFragment comments. getParams sends the page as
 * the "index" form field, which goes in the body of a POST.
 */
package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FirstPageCommentRequest extends StringRequest {

	final ForumFragment fragment;
	final int pageIndex;

	FirstPageCommentRequest(ForumFragment fragment, int method, String url,
			Listener<String> listener, ErrorListener errorListener,
			int pageIndex) {
		super(method, url, listener, errorListener);
		this.fragment = fragment;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// pageIndex was fixed when the request was built, so it is the page counter's value at
		// that moment.
		params.put("index", String.valueOf(pageIndex));
		return params;
	}

}
