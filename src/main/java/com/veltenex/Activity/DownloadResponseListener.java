package com.veltenex.Activity;

import com.android.volley.Response;

class DownloadResponseListener implements Response.Listener<String> {
    final FilmInfoActivity activity;
    DownloadResponseListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResponse(String response) {
		
	}
}
