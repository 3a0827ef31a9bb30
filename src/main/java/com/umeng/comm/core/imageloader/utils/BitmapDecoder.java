package com.umeng.comm.core.imageloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a bitmap in two passes: the size first, then the pixels sampled down to about the size
 * asked for.
 */
public abstract class BitmapDecoder {

    protected abstract Bitmap decode(BitmapFactory.Options options);

    public Bitmap decodeBitmap(int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return decode(options);
    }
}
