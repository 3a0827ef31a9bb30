/*
 * Reads the server's JSON reply to a posted message and shows a toast with the outcome.
 */
package com.veltenex.Activity;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class ForumPostResponseListener implements Response.Listener<String> {

	final ForumActivity activity;

	ForumPostResponseListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			int state = jsonObject.getInt("state");
			// Any nonzero "state" counts as accepted. A state of 0, a reply that is not JSON, or
			// one without "state" shows the failure toast.
			if (state != 0) {
				Toast.makeText(activity.getApplicationContext(), "消息在跑步中...", Toast.LENGTH_SHORT).show();
			} else {// 发送失败
				Toast.makeText(activity.getApplicationContext(), "留言失败哇", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity.getApplicationContext(), "留言失败哇", Toast.LENGTH_SHORT).show();
		}
	}

}
