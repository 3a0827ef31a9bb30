package com.umeng.comm.core.db.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * Asynchronous task
 * 
 * @param <Result>
 */
abstract class DbAsyncTask<Result> {

    /**
     * One shared background-priority thread runs every database task, so tasks run one at a time
     * in the order they were executed.
     */
    private static final HandlerThread sThread = new HandlerThread(DbAsyncTask.class.getName(),
            Process.THREAD_PRIORITY_BACKGROUND);

    static {
        // Started in the static initializer so its looper exists before execute() asks for it.
        sThread.start();
    }
    /**
     * Results are always delivered on the main thread through this handler.
     */
    final static Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Override this method to perform a computation on a background thread.
     * 
     * @return
     */
    protected abstract Result doInBackground();

    /**
     * Invoked on the calling thread before the task is scheduled.
     */
    protected void onPreExecute() {
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}. The specified result is the value
     * returned by {@link #doInBackground}.
     * 
     * @param result The result of the operation computed by {@link #doInBackground}.
     */
    protected void onPostExecute(Result result) {
    }

    /**
     * Schedule the runnable in the worker thread
     */
    public final DbAsyncTask<Result> execute() {
        // A new Handler per call is cheap; all of them post to the same single looper.
        Handler handler = new Handler(sThread.getLooper());
        // Runs on the caller's thread, before the background work is queued, so it always finishes
        // before doInBackground starts.
        onPreExecute();
        handler.post(new DbTaskRunnable(this));
        return this;
    }

    /**
     * post result to the main thread
     * @param result
     */
    final void postResult(Result result) {
        // Posting to the main looper keeps onPostExecute off the worker thread.
        sMainHandler.post(new DbResultRunnable(this, result));
    }
}
