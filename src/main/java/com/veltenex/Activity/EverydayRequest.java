/*
 * Volley string request whose form body carries only the field "type". Volley calls getParams when
 * it builds the body, so the int given at construction is sent as decimal text; for example 3
 * becomes "3".
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

class EverydayRequest extends StringRequest {
    final AppInfoActivity activity;
	final int type;
	EverydayRequest(AppInfoActivity activity,int method,String url,Listener<String> listener,ErrorListener errorListener,int type){
		super(method,url,listener,errorListener);
		this.activity=activity;
		this.type=type;
	}
	@Override
	protected Map<String, String> getParams() {
		Map<String,String> params=new HashMap<>();
		params.put("type",String.valueOf(type));
		return params;
	}
}
