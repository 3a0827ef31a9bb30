package com.veltenex.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The one RequestQueue and ImageLoader of the app, set up by MyApplication at start.
 */
public class VolleyHolder {

	/** The server setting: when set (e.g. http://127.0.0.1:18088), it replaces every request URL's scheme, host and port. */
	public static final String SERVER_SETTING = "veltenex.server";

	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String originalUrl) {
				return VolleyHolder.rewriteUrl(originalUrl);
			}
		}));
		imageLoader = new ImageLoader(requestQueue, new BitmapCache(8 * 1024));
	}

	public static String rewriteUrl(String url) {
		String server = System.getProperty(SERVER_SETTING);
		int host = url.indexOf("://");
		if (server == null || server.isEmpty() || host < 0) {
			return url;
		}
		int path = url.indexOf('/', host + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public static ImageLoader getImageLoader() {
		return imageLoader;
	}
}
