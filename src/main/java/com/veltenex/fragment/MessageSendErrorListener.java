/*
 * Logs a failed post request and shows a short toast on the forum's context; the list and the
 * input are left as they are.
 */
package com.veltenex.fragment;

import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MessageSendErrorListener implements ErrorListener {

	final ForumFragment fragment;

	MessageSendErrorListener(ForumFragment forumFragment) {
		this.fragment=forumFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		Toast.makeText(fragment.context, "留言失败哇", Toast.LENGTH_SHORT).show();
	}
}
