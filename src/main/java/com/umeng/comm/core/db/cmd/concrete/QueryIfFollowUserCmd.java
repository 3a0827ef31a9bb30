/*
 * Checks in the cache whether the signed-in user follows a given user, by querying the follow
 * helper on both ids.
 */
package com.umeng.comm.core.db.cmd.concrete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.cmd.QueryCommand;

/**
 * The user, if the signed-in user follows him: a list of one, else empty.
 */
class QueryIfFollowUserCmd extends QueryCommand<CommUser> {
    private final String userId;

    QueryIfFollowUserCmd(Context context, String userId) {
        super(DbHelperFactory.getFollowDbHelper(context));
        this.userId = userId;
    }

    @Override
    protected Object executeInDatabase(SQLiteDatabase db) {
        // An empty list means no cached follow. The signed-in user is read when the command runs,
        // so it must be set by then.
        return dbHelper.query(selection("user_id", CommConfig.getConfig().loginedUser.id,
                "followed_user_id", userId), null);
    }
}
