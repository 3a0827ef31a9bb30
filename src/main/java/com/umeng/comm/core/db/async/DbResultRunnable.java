/*
 * Pairs a task with its computed result so that postResult can hand both to the main-thread
 * handler.
 */
package com.umeng.comm.core.db.async;

class DbResultRunnable implements Runnable {
    final Object result;
    final DbAsyncTask task;

    DbResultRunnable(DbAsyncTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    /**
     * Deliver the result to the task.
     */
    @Override
    public void run() {
        // Runs on the main looper, after doInBackground has finished.
        task.onPostExecute(result);
    }
}
