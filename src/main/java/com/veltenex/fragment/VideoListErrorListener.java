/*
 * Only logs a failed first-page request. This listener leaves adapter and page untouched, so the
 * list stays empty.
 */
package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class VideoListErrorListener implements ErrorListener {

	VideoListErrorListener(VideoListFragment videoListFragment) {
		this.fragment=videoListFragment;
	}

	final VideoListFragment fragment;

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

	
}
