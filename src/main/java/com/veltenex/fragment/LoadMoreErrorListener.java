package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Logs a failed next-page request. canLoadMore is not reset, so scrolling no longer loads pages.
 */
class LoadMoreErrorListener implements ErrorListener {
	final VideoListFragment fragment;

	LoadMoreErrorListener(VideoListFragment videoListFragment) {
		this.fragment = videoListFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}

}
