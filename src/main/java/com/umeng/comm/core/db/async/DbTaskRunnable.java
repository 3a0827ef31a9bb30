package com.umeng.comm.core.db.async;

/**
 * Runs on the shared worker thread and hands the computed result back to the task for main-thread
 * delivery.
 */
class DbTaskRunnable implements Runnable {
    final DbAsyncTask task;

    DbTaskRunnable(DbAsyncTask task) {
        this.task = task;
    }

    /**
     * Run the task, and notify the process result.
     */
    @Override
    public void run() {
        // If doInBackground throws, nothing is posted and onPostExecute is never called.
        task.postResult(task.doInBackground());
    }
}
