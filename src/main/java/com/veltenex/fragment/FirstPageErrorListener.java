package com.veltenex.fragment;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * A first-page failure stops the loading animation and asks the user to check the network.
 */
class FirstPageErrorListener implements ErrorListener {

	final ForumFragment fragment;

	FirstPageErrorListener(ForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		fragment.loadingAnimation.stop();
		Toast.makeText(fragment.context, "请检查网络", Toast.LENGTH_SHORT).show();
	}
}
