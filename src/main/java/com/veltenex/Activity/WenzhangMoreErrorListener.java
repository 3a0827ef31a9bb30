/*
 * When a load-more request fails, prints the error and sets canLoadMore back to true so another
 * load-more request can be made.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class WenzhangMoreErrorListener implements Response.ErrorListener {
    final WenzhangListActivity activity;
	WenzhangMoreErrorListener(WenzhangListActivity activity){
		this.activity=activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		activity.canLoadMore = true;
	}
}
