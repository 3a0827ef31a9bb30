package com.veltenex.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failure stops the loading animation and asks the user to check the network.
 */
class ForumListErrorListener implements Response.ErrorListener {

	final ForumActivity activity;

	ForumListErrorListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		activity.loadingAnimation.stop();
		Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
	}

}
