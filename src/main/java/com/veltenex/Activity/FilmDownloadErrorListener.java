/*
 * Handles a failed download-count report by printing the Volley error; the listener changes no
 * state, and the download started by the click is left as it is.
 */
package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FilmDownloadErrorListener implements Response.ErrorListener {
    final FilmInfoActivity activity;
	FilmDownloadErrorListener(FilmInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
	}
}
