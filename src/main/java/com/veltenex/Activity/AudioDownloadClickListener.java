package com.veltenex.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Starts a background download of the current audio, keeping the URL's extension.
 */
class AudioDownloadClickListener implements View.OnClickListener {
    final ListenerActivity activity;
    final String url;
    final String fileName;

    AudioDownloadClickListener(ListenerActivity listenerActivity, String url, String fileName) {
        this.activity = listenerActivity;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        Log.i("地址", url);
        String[] parts = url.split("\\.");
        Log.i("数组个数", parts.length + "");
        // The extension is whatever follows the last dot, e.g. ".../a.mp3" gives "mp3"; with no
        // dot it is the whole URL.
        String extension = parts[parts.length - 1];
        Log.i("lastName", extension);
        Toast.makeText(this.activity.getApplicationContext(), "点击下载啦", Toast.LENGTH_SHORT).show();
        // Downloads off the UI thread.
        new AudioDownloadThread(this, url, extension).start();
    }
}
