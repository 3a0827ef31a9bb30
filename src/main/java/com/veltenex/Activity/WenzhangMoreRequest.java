/*
 * Volley string request for more WenzhangListActivity items whose form body carries only "index".
 * Volley reads it through getParams when it builds the body, sending the value as decimal text;
 * for example 20 becomes "20".
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

class WenzhangMoreRequest extends StringRequest {
    final WenzhangListActivity activity;
	final int index;
	WenzhangMoreRequest(WenzhangListActivity activity,int method,String url,Listener<String> listener,ErrorListener errorListener,int index){
		super(method,url,listener,errorListener);
		this.activity=activity;
		this.index=index;
	}
	@Override
	protected Map<String, String> getParams() {
		Map<String,String> params=new HashMap<>();
		params.put("index",String.valueOf(index));
		return params;
	}
}
