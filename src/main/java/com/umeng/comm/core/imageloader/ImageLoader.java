package com.umeng.comm.core.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.strategy.LoadStrategy;
import com.umeng.comm.core.imageloader.strategy.ReverseLoadStrategy;
import com.umeng.comm.core.utils.Log;
import com.veltenex.net.VolleyHolder;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the network into image views. Queued tasks wait in waitingTasks; the
 * load strategy picks which of them load next (the newest first). Use it on the main thread.
 */
public class ImageLoader {
    private static final int LOAD_COUNT = 3;
    public final List<ImageTask> waitingTasks = new LinkedList<ImageTask>();
    private final LoadStrategy mStrategy = new ReverseLoadStrategy(this);
    private final ExecutorService mPool = Executors.newFixedThreadPool(LOAD_COUNT);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** How many waiting tasks one round of the strategy starts. */
    public int getLoadCount() {
        return LOAD_COUNT;
    }

    /** Queues the picture at url for the view and lets the strategy start loads. */
    public void displayImage(String url, ImageView view) {
        view.setTag(url);
        waitingTasks.add(new ImageTask(url, view));
        mStrategy.load();
    }

    /** Loads the task's picture on a worker; the view shows it unless it was given another URL. */
    public void loadImage(final ImageTask task) {
        mPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(task.url);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null && task.url.equals(task.imageView.getTag())) {
                            task.imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try (InputStream in = new URL(VolleyHolder.rewriteUrl(url)).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("ImageLoader", "### load failed: " + url + " " + e);
            return null;
        }
    }
}
