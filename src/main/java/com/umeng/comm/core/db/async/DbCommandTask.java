package com.umeng.comm.core.db.async;

import com.umeng.comm.core.db.cmd.DbCommand;

/**
 * Adapts a DbCommand to the async task: the synchronous execution happens on the worker thread and
 * the result is handed back on the main thread.
 */
final class DbCommandTask extends DbAsyncTask {

    final DbCommand command;

    DbCommandTask(DbCommand command) {
        this.command = command;
    }

    @Override
    protected Object doInBackground() {
        // Runs on the single database worker thread, so commands never execute concurrently with
        // each other.
        return command.executeSync();
    }

    /**
     * The command is executed in the worker thread. In order to make the command is run on UI
     * thread, we need to pass the execute result to the command. And the command will deliver the
     * result to the requestor.
     */
    @Override
    protected void onPostExecute(Object result) {
        command.deliveryResult(result);
    }
}
