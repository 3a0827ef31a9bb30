/*
 * Removes the cached row recording that the signed-in user follows a topic. It is a delete on the
 * topic_user relation table whose result is delete's Boolean.
 */
package com.umeng.comm.core.db.cmd.concrete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.RelationDBHelper.RelativeKeyPair;
import com.umeng.comm.core.db.cmd.DeleteCommand;

/**
 * The signed-in user no longer follows the topic.
 */
class CancelFollowTopicCmd extends DeleteCommand<RelativeKeyPair> {
    private final String topicId;

    CancelFollowTopicCmd(Context context, String topicId) {
        super(DbHelperFactory.getTopicUserDbHelper(context));
        this.topicId = topicId;
    }

    @Override
    protected Object executeInDatabase(SQLiteDatabase db) {
        // The signed-in user's id is read when the command runs, not when it is built. Only the
        // row matching both ids goes, and the result is false when none matched.
        return dbHelper.delete(selection("topic_id", topicId, "user_id", CommConfig.getConfig().loginedUser.id));
    }
}
