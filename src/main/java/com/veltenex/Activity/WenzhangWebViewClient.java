/*
 * Shows the article web view once its page finishes loading. Any exception from that step is
 * printed, and the base class is still called afterwards.
 */
package com.veltenex.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WenzhangWebViewClient extends WebViewClient {
	final WenzhangActivity activity;

	WenzhangWebViewClient(WenzhangActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing is done when a page starts loading.
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			activity.webView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPageFinished(view, url);
	}

}
