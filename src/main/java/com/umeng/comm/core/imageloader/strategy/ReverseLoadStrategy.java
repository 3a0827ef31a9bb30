package com.umeng.comm.core.imageloader.strategy;

import android.util.Log;

import com.umeng.comm.core.imageloader.ImageLoader;

/**
 * Reverse load the images in the loader's list, means, we start from the last element and walk
 * towards the head of the list.
 */
public class ReverseLoadStrategy extends ImageLoadStrategy {

    /**
     * Takes tasks starting at the tail of the waiting list, so the most recently added images load
     * first.
     */
    public ReverseLoadStrategy(ImageLoader loader) {
        super(loader);
    }

    @Override
    public void load() {
        Log.d("", "### 逆序加载图片");
        int startIndex = getLoaderSize() - 1;
        // Up to loadCount+1 tasks are taken. For example, with 12 waiting and loadCount 5, the
        // indices run from 11 down to 6.
        int endIndex = startIndex - loader.getLoadCount();
        // The i >= 0 check stops at the head when fewer tasks are waiting. With an empty list,
        // startIndex is -1 and nothing is taken.
        for (int i = startIndex; i >= endIndex && i >=0; i--) {
            takeAt(i);
        }
        // Remove all pending images
        releasePending();
    }
}
