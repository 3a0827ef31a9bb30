/*
 * Volley error callback created for a DownloadTask; it writes the received error to the error log
 * under a fixed tag.
 */
package com.veltenex.download;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DownloadErrorListener implements Response.ErrorListener {
	
	final DownloadTask task;
	
	DownloadErrorListener(DownloadTask _task){
		this.task = _task;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("==========volley==========", error + "");
	}
}
