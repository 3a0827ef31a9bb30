/*
 * Keeps likes in the like table as rows of like id, liker id and feed id, with each liker's
 * profile kept in the user table. Inserts and updates write the creator through UserDBHelper
 * before the like row. Queries replace each like's id-only creator with the stored user. Deleting
 * first queries the matching likes and reports false when none exist. FeedDBHelper uses this
 * helper to save, load and remove a feed's likes.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Like;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Like数据库操作
 * 
 */
class LikeDBHelper extends AbsDBHelper {

    /**
     * Created lazily under the class lock in getInstance; volatile publishes the finished instance
     * to other threads.
     */
    private static volatile LikeDBHelper instance;

    @Override
    protected BaseBean parseItem(Cursor cursor) {
        return parseLike(cursor);
    }

    @Override
    public boolean insert(BaseBean bean) {
        return insertLike((Like) bean);
    }

    @Override
    public boolean insert(Object object) {
        return insertLike((Like) object);
    }

    @Override
    public ContentValues toContentValues(BaseBean bean) {
        return buildValues((Like) bean);
    }

    @Override
    public boolean update(BaseBean bean) {
        return updateLike((Like) bean);
    }

    @Override
    public boolean update(Object object) {
        return updateLike((Like) object);
    }

    /**
     * Public, so callers can build separate helpers besides the shared instance.
     */
    public LikeDBHelper(Context context) {
        super(context);
        mTableName = "like";
    }

    public LikeDBHelper(Context context, String tableName) {
        super(context, tableName);
        // The table is like whatever tableName was handed to the parent constructor.
        mTableName = "like";
    }

    public static LikeDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LikeDBHelper.class) {
                if (instance == null) {
                    instance = new LikeDBHelper(context);
                }
            }
        }
        return instance;
    }

    public boolean insertLike(Like like) {
        // The creator is written first so that a later query can resolve the like's user_id to a
        // full profile.
        insertCreator(like.creator);
        return super.insert(like);
    }

    @Override
    public boolean delete(Map params) {
        // When params match no like, the method returns false and issues no delete.
        List<Like> likes = query(params, null);
        // 不存在该like
        if (likes == null || likes.size() == 0) {
            return false;
        }
        for (Like like : likes) {
            onDeleteLike(like.creator.id);
        }
        return super.delete(params);
    }

    public boolean updateLike(Like like) {
        updateCreator(like.creator);
        return super.update(like);
    }

    @Override
    public List query(Map params, String sortField) {
        // fillCreators runs one user-table query per like, so N likes mean N extra queries.
        List<Like> likes = super.query(params, sortField);
        fillCreators(likes);
        return likes;
    }

    public ContentValues buildValues(Like like) {
        // 必须保证like.id存在，dbhelper不负责生成这个数据
        ContentValues values = new ContentValues();
        values.put("id", like.id);
        values.put("user_id", like.creator.id);
        values.put("feed_id", like.feedId);
        return values;
    }

    protected Like parseLike(Cursor cursor) {
        Like like = new Like();
        like.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
        like.creator.id = cursor.getString(cursor
                .getColumnIndexOrThrow("user_id"));
        like.feedId = cursor.getString(cursor
                .getColumnIndexOrThrow("feed_id"));
        return like;
    }

    // insert CommUser表
    private void insertCreator(CommUser creator) {
        UserDBHelper dbHelper = UserDBHelper.getInstance(mContext);
        dbHelper.insert(creator);
    }

    private void onDeleteLike(String creatorId) {
    }

    // update CommUser表
    private void updateCreator(CommUser creator) {
        UserDBHelper dbHelper = UserDBHelper.getInstance(mContext);
        dbHelper.update(creator);
    }

    private void fillCreators(List<Like> likes) {
        Map<String, String> selection = new HashMap<String, String>(1);
        for (Like like : likes) {
            // 到用户表中找详细的用户信息
            selection.put("id", like.creator.id);
            List<CommUser> detailUsers = UserDBHelper.getInstance(mContext).query(selection,
                    null);
            if (detailUsers != null && detailUsers.size() > 0) {
                // The whole creator object is replaced; if no user row exists, the like keeps a
                // creator that holds only its id.
                like.creator = detailUsers.get(0);
            }
        }
    }
}
