/*
 * Removes the cached follow entry from the signed-in user to another user. It deletes through the
 * follow helper and returns delete's Boolean.
 */
package com.umeng.comm.core.db.cmd.concrete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.cmd.DeleteCommand;

/**
 * The signed-in user no longer follows the user.
 */
class CancelFollowUserCmd extends DeleteCommand<CommUser> {
    private final String userId;

    CancelFollowUserCmd(Context context, String userId) {
        super(DbHelperFactory.getFollowDbHelper(context));
        this.userId = userId;
    }

    @Override
    protected Object executeInDatabase(SQLiteDatabase db) {
        // Both columns must match, so only that one follow goes. The signed-in user is read at run
        // time and must be set by then.
        return dbHelper.delete(selection("user_id", CommConfig.getConfig().loginedUser.id,
                "followed_user_id", userId));
    }
}
