/*
 * Builds the POST request for a later page of a tag's video list, with the tag id as type and the
 * page as index in the form body. For example, tag 3 and page 2 give type=3 and index=2.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class LoadMoreRequest extends StringRequest {
	final VideoListFragment fragment;
	final int type;
	final int index;

	LoadMoreRequest(VideoListFragment videoListFragment, int method, String url,
			Response.Listener<String> listener, ErrorListener errorListener, int tagid, int page) {
		super(method, url, listener, errorListener);
		this.fragment = videoListFragment;
		this.type = tagid;
		this.index = page;
	}

	/**
	 * Volley calls this when it builds the body, using the values fixed in the constructor.
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("index", String.valueOf(index));
		return params;
	}
}
