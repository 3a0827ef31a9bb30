package com.veltenex.Activity;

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
	}
}
