package com.umeng.comm.core.db.cmd;

import android.database.sqlite.SQLiteDatabase;

import com.umeng.comm.core.db.AbsDBHelper;
import com.umeng.comm.core.db.DbHelper;
import com.umeng.comm.core.db.async.DbCommands;
import com.umeng.comm.core.listeners.Listeners;

import java.util.HashMap;
import java.util.Map;

/**
 * A database command over one table helper, run on the database thread by execute; its result
 * reaches the listener on the main thread.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class DbCommand {
    protected DbHelper dbHelper;
    private Listeners.FetchListener mListener;

    public DbCommand(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    protected abstract Object executeInDatabase(SQLiteDatabase db);

    public Object executeSync() {
        return executeInDatabase(AbsDBHelper.getDatabase(dbHelper.getContext()));
    }

    public void execute(Listeners.FetchListener listener) {
        mListener = listener;
        DbCommands.execute(this);
    }

    public void deliveryResult(Object result) {
        if (mListener != null) {
            mListener.onComplete(result);
        }
    }

    /** A selection from column, value, column, value ... */
    protected static Map<String, String> selection(String... columnsAndValues) {
        Map<String, String> selection = new HashMap<String, String>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            selection.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        return selection;
    }
}
