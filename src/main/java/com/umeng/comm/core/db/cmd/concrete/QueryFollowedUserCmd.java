/*
 * Lists the users a given user follows, from follow rows whose user_id is that follower.
 */
package com.umeng.comm.core.db.cmd.concrete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.cmd.QueryCommand;

/**
 * The users a user follows.
 */
class QueryFollowedUserCmd extends QueryCommand<CommUser> {
    private final String userId;

    QueryFollowedUserCmd(Context context, String userId) {
        super(DbHelperFactory.getFollowDbHelper(context));
        this.userId = userId;
    }

    @Override
    protected Object executeInDatabase(SQLiteDatabase db) {
        // Any user's id can be passed, not only the signed-in user's. No follows give an empty
        // list, and no order is asked for.
        return dbHelper.query(selection("user_id", userId), null);
    }
}
