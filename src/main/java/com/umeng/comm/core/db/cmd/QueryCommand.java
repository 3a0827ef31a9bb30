package com.umeng.comm.core.db.cmd;

import com.umeng.comm.core.db.DbHelper;

/**
 * A command whose result is a List of T.
 */
public abstract class QueryCommand<T> extends DbCommand {
    public QueryCommand(DbHelper<T> dbHelper) {
        super(dbHelper);
    }
}
