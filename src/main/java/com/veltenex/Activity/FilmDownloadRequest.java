/*
 * Volley string request whose form body carries the film id as "videoID" and the device IMEI as
 * "imei". Volley calls getParams when it builds the body, so the IMEI is read at send time, not at
 * construction.
 */
package com.veltenex.Activity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;
import com.veltenex.net.DeviceUtils;

class FilmDownloadRequest extends StringRequest {
    final FilmInfoActivity activity;
	final int videoId;
	FilmDownloadRequest(FilmInfoActivity activity,int method,String url,Listener<String> listener,ErrorListener errorListener,int videoId){
		super(method,url,listener,errorListener);
		this.activity=activity;
		this.videoId=videoId;
	}
	@Override
	protected Map<String,String> getParams(){
		Map<String,String> params=new HashMap<>();
		params.put("videoID", String.valueOf(videoId));
		params.put("imei", DeviceUtils.getImei(activity.getApplicationContext()));
		return params;
	}
}
