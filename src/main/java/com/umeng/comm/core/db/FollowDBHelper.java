/*
 * Mirrors FansDBHelper for the user_follow table, where each row records that the user in
 * "user_id" follows the user in "followed_user_id". A followed user is passed as a CommUser whose
 * id is the followed user and whose extraData "user_id" is the follower. Only the column mapping
 * and the table name change; inserting, the two-key delete rule and querying with detail filling
 * are inherited.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;

import java.util.Map;

/**
 * 关注信息数据库操作类
 * 
 */
class FollowDBHelper extends FansDBHelper {

    @Override
    protected BaseBean parseItem(Cursor cursor) {
        return parseUser(cursor);
    }

    @Override
    public ContentValues toContentValues(BaseBean bean) {
        return buildValues((CommUser) bean);
    }

    private FollowDBHelper(Context context) {
        // The parent constructor sets user_fans, and this assignment replaces it, so every
        // inherited operation works on user_follow.
        super(context);
        mTableName = "user_follow";
    }

    public static FollowDBHelper create(Context context) {
        return new FollowDBHelper(context);
    }

    /**
     * 检查关注数据库的查询参数（map）是否合法
     * @param params 查询参数
     * @return 是否合法
     */
    @Override
    protected boolean isValidQuery(Map<String, String> params) {
        return params != null
                && !TextUtils.isEmpty(params.get("user_id"));
    }

    @Override
    public ContentValues buildValues(CommUser userBean) {
        ContentValues values = new ContentValues();
        values.put("user_id",
                userBean.extraData.getString("user_id"));
        // Example: user "A" following user "C" is stored as user_id = "A" and followed_user_id =
        // "C".
        values.put("followed_user_id", userBean.id);
        return values;
    }

    @Override
    protected CommUser parseUser(Cursor cursor) {
        CommUser userBean = new CommUser();
        userBean.id = cursor.getString(cursor
                .getColumnIndexOrThrow("followed_user_id"));
        String followedUserId = cursor.getString(cursor
                .getColumnIndexOrThrow("user_id"));
        userBean.extraData.putString("user_id", followedUserId);
        return userBean;
    }

    @Override
    protected boolean isValidUser(CommUser user) {
        return !TextUtils.isEmpty(user.id)
                && !TextUtils.isEmpty(user.extraData.getString(
                        "user_id"));
    }

}
