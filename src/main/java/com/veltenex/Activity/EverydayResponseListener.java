/*
 * Parses the JSON reply and shows its "content" string in the everyday text view, indented by
 * eight spaces. It also passes the text to shareContent with a fixed title, picture and page link.
 * A reply that is not JSON or lacks "content" only prints the exception.
 */
package com.veltenex.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

class EverydayResponseListener implements Response.Listener<String> {
    final AppInfoActivity activity;
	EverydayResponseListener(AppInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResponse(String response) {
		try{
			JSONObject jsonObj=new JSONObject(response);
			String content=jsonObj.getString("content");
			activity.everydayContentView.setText("        "+content);
			activity.shareContent("小书包", content, "http://203.0.113.10:8080/Pic_ertong/108.JPG","http://app.vendor.example/xiaoshubao.html");
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
