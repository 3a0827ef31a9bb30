package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DownloadErrorListener implements Response.ErrorListener {
    final FilmInfoActivity activity;
	DownloadErrorListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
