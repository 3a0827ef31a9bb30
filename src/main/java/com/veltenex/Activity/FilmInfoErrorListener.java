/*
 * When the film info request fails, prints the error, stops the loading animation and shows a
 * short network toast; the loading layout stays visible.
 */
package com.veltenex.Activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FilmInfoErrorListener implements Response.ErrorListener {
    final FilmInfoActivity activity;
	FilmInfoErrorListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		activity.loadingAnimation.stop();
		Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
	}
}
