/*
 * Runs a RelationQuery as a database command: the query supplies this command's data-table helper,
 * and executing the command returns the query's related objects.
 */
package com.umeng.comm.core.db.cmd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.db.relation.RelationQuery;

import java.util.List;

public class RelativeCommand<T extends BaseBean> extends DbCommand {

    protected RelationQuery<T> query;

    @Override
    protected Object executeInDatabase(SQLiteDatabase db) {
        return queryInDatabase(db);
    }

    public RelativeCommand(Context context, RelationQuery<T> query) {
        // query must be non-null here, because its data-table helper becomes dbHelper, whose
        // context later feeds query.query.
        super(query.getDbHelper(context));
        this.query = query;
    }

    protected List<T> queryInDatabase(SQLiteDatabase db) {
        return query.query(dbHelper.getContext());
    }

}
