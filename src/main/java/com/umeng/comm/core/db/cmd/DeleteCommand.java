package com.umeng.comm.core.db.cmd;

import com.umeng.comm.core.db.DbHelper;

/**
 * A command deleting rows of T; its result is a Boolean, true when rows went.
 */
public abstract class DeleteCommand<T> extends DbCommand {
    public DeleteCommand(DbHelper<T> dbHelper) {
        super(dbHelper);
    }
}
