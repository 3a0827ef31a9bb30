/*
 * Volley callback that receives a string response body for the DownloadTask it was created with.
 */
package com.veltenex.download;

import com.android.volley.Response;

class DownloadSuccessListener implements Response.Listener<String> {
	
	final DownloadTask task;
	
	DownloadSuccessListener(DownloadTask _task){
		this.task = _task;
	}

	@Override
	public void onResponse(String result) {
		// 正常结果
	} 
}
