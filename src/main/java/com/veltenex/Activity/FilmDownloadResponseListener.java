/*
 * Receives the reply to the film download report; the body is not read and nothing on screen
 * changes.
 */
package com.veltenex.Activity;

import com.android.volley.Response;

class FilmDownloadResponseListener implements Response.Listener<String> {
    final FilmInfoActivity activity;
    FilmDownloadResponseListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onResponse(String response) {
		
	}
}
