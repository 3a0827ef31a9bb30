package com.veltenex.net;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves a file from the network into a folder of the external storage.
 */
public class Downloader {

	/** Fetches url into &lt;external storage&gt;/dir/fileName; returns the file, or null when it fails. */
	public File download(String url, String dir, String fileName) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		File file = new File(folder, fileName);
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(VolleyHolder.rewriteUrl(url)).openConnection();
			con.setConnectTimeout(10 * 1000);
			con.setReadTimeout(10 * 1000);
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			return file;
		} catch (Exception e) {
			Log.e("Downloader", "download failed: " + url, e);
			file.delete();
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
