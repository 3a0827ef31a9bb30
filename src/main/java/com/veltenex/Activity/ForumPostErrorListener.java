/*
 * When posting a forum message fails at the network level, the error is printed and a short
 * failure toast is shown through the application context.
 */
package com.veltenex.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ForumPostErrorListener implements Response.ErrorListener {

	final ForumActivity activity;

	ForumPostErrorListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(activity.getApplicationContext(), "留言失败哇", Toast.LENGTH_SHORT).show();
	}

}
