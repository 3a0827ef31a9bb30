package com.veltenex.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for the listener list; it stops the loading animation and asks the user
 * to check the network.
 */
class ListenerListVideoErrorListener implements Response.ErrorListener {
	final ListenerListActivity activity;

	ListenerListVideoErrorListener(ListenerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		activity.loadingAnimation.stop();
		Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
	}

}
