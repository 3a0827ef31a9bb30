/*
 * Carries a new forum message as a POST form with imei, content and a state flag taken from the
 * fragment's isMale.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MessageSendRequest extends StringRequest {
	final String imei;
	final String content;
	final ForumFragment fragment;

	MessageSendRequest(ForumFragment forumFragment, int method, String url,
			Response.Listener<String> listener, ErrorListener errorListener,String imei, String content) {
		super(method, url, listener, errorListener);
		this.fragment=forumFragment;
		this.imei = imei;
		this.content = content;
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", imei);
		params.put("content", content);
		// "1" when posting as father, "2" when posting as mother
		if(fragment.isMale){
			params.put("state", "1");
		}else{
			params.put("state", "2");
		}
		return params;
	}
}
