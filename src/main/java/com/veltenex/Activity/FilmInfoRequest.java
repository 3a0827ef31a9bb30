/*
 * Volley string request whose form body holds only "videoID". Volley reads it through getParams
 * when it builds the body, so the int given at construction is sent as decimal text; for example
 * 12 becomes "12".
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

class FilmInfoRequest extends StringRequest {
    final FilmInfoActivity activity;
	final int videoId;
	FilmInfoRequest(FilmInfoActivity activity,int method,String url,Listener<String> listener,ErrorListener errorListener,int videoId){
		super(method,url,listener,errorListener);
		this.activity=activity;
		this.videoId=videoId;
	}
	@Override
	protected Map<String, String> getParams() {
		Map<String,String> params=new HashMap<>();
		params.put("videoID",String.valueOf(videoId));
		return params;
	}
}
