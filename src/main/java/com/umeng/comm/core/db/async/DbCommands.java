package com.umeng.comm.core.db.async;

import com.umeng.comm.core.db.cmd.DbCommand;

/**
 * Runs database commands on the database thread.
 */
public final class DbCommands {
    private DbCommands() {
    }

    public static void execute(DbCommand command) {
        new DbCommandTask(command).execute();
    }
}
