/*
 * Stores feed comments in the comment table and keeps their users in the user table. insert writes
 * the creator and any reply user through UserDBHelper before the comment row, and parseItem
 * rebuilds those users from the ids the row keeps. Reading each comment therefore costs one user
 * query for its creator and one more for a reply user.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comments of feeds, table comment; their creators and reply users are kept in the user table.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class CommentDBHelper extends AbsDBHelper {
    // Made by the first getInstance call and then kept, with that call's context.
    private static CommentDBHelper instance;

    private CommentDBHelper(Context context) {
        super(context, "comment");
    }

    public static synchronized CommentDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CommentDBHelper(context);
        }
        return instance;
    }

    @Override
    public boolean insert(BaseBean bean) {
        Comment comment = (Comment) bean;
        // Users are stored first so the ids in the comment row point at stored users. The creator
        // must be set, because toContentValues reads its id.
        UserDBHelper.getInstance(mContext).insert(comment.creator);
        if (comment.replyUser != null) {
            UserDBHelper.getInstance(mContext).insert(comment.replyUser);
        }
        return super.insert(bean);
    }

    @Override
    public ContentValues toContentValues(BaseBean bean) {
        Comment comment = (Comment) bean;
        ContentValues values = new ContentValues();
        values.put("id", comment.id);
        values.put("feed_id", comment.feedId);
        values.put("text", comment.text);
        values.put("creator_id", comment.creator.id);
        // A comment without a reply user stores NULL, which parseItem turns back into a null
        // replyUser.
        values.put("reply_user_id", comment.replyUser == null ? null : comment.replyUser.id);
        return values;
    }

    @Override
    protected BaseBean parseItem(Cursor cursor) {
        Comment comment = new Comment();
        comment.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        comment.feedId = cursor.getString(cursor.getColumnIndexOrThrow("feed_id"));
        comment.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
        comment.creator = user(cursor.getString(cursor.getColumnIndexOrThrow("creator_id")));
        String replyUserId = cursor.getString(cursor.getColumnIndexOrThrow("reply_user_id"));
        // Only a stored NULL gives a null replyUser; any id yields a user object.
        comment.replyUser = replyUserId == null ? null : user(replyUserId);
        return comment;
    }

    /** The stored user with that id, or a user with just the id. */
    private CommUser user(String id) {
        Map<String, String> selection = new HashMap<String, String>(1);
        selection.put("id", id);
        List<CommUser> users = UserDBHelper.getInstance(mContext).query(selection, null);
        // A user missing from the user table still comes back as an object holding just the id, so
        // creator is never null after parsing.
        if (users.isEmpty()) {
            CommUser user = new CommUser();
            user.id = id;
            return user;
        }
        return users.get(0);
    }
}
