/*
 * Lists the cached fans of a user by selecting fan rows whose user_id is the followed user.
 */
package com.umeng.comm.core.db.cmd.concrete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.cmd.QueryCommand;

/**
 * The fans of a user.
 */
class QueryFansCmd extends QueryCommand<CommUser> {
    private final String userId;

    QueryFansCmd(Context context, String followedUserId) {
        super(DbHelperFactory.getFansDbHelper(context));
        this.userId = followedUserId;
    }

    @Override
    protected Object executeInDatabase(SQLiteDatabase db) {
        // No sort field is given, so the fans come back in whatever order SQLite returns. A user
        // with none gives an empty list.
        return dbHelper.query(selection("user_id", userId), null);
    }
}
