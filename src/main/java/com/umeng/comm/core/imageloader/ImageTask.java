package com.umeng.comm.core.imageloader;

import android.widget.ImageView;

/**
 * One picture to load: its URL and the view that shows it.
 */
public class ImageTask {
    public final String url;
    public final ImageView imageView;

    public ImageTask(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }
}
