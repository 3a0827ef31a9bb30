package com.veltenex.fragment;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * A failed next-page request lets the next stop at the footer ask for it again.
 */
class LoadMoreErrorListener implements ErrorListener {
	final VideoListFragment fragment;

	LoadMoreErrorListener(VideoListFragment videoListFragment) {
		this.fragment = videoListFragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		fragment.canLoadMore = true;
	}

}
