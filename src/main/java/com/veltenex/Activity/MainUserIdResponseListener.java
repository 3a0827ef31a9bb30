/*
 * Stores the userID from the JSON reply, then starts the push alias thread, and finally clears the
 * first-enter flag.
 */
package com.veltenex.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.veltenex.net.DeviceUtils;

class MainUserIdResponseListener implements Response.Listener<String> {
	final MainActivity activity;

	MainUserIdResponseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			// The ID is stored before the thread starts because the thread reads it back through
			// DeviceUtils.getUserId.
			DeviceUtils.setUserId(activity.getApplicationContext(), json.getInt("userID") + "");
			new MainPushAliasThread(activity).start();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the flag is cleared even when the reply cannot be parsed.
		DeviceUtils.setFirstEnter(activity.getApplicationContext(), false);
	}
}
