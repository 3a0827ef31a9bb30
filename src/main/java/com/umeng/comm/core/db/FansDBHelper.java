/*
 * Stores follower relations in the user_fans table, one row per pair of a followed user and one of
 * that user's fans, and joins the pairs with the user table on the way in and out. A fan is passed
 * as a CommUser whose id is the fan and whose extraData "user_id" names the user being followed;
 * buildValues and parseUser map between that shape and the two columns. Inserting writes the fan
 * into the user table first and then writes the pair row. Querying requires a "user_id" selection
 * and then copies profile fields from the user table onto each returned id-only bean.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝信息数据库操作类
 * 
 */
class FansDBHelper extends AbsDBHelper {

    @Override
    protected BaseBean parseItem(Cursor cursor) {
        return parseUser(cursor);
    }

    @Override
    public boolean insert(BaseBean bean) {
        return insertFan((CommUser) bean);
    }

    @Override
    public boolean insert(Object object) {
        return insertFan((CommUser) object);
    }

    @Override
    public ContentValues toContentValues(BaseBean bean) {
        return buildValues((CommUser) bean);
    }

    /**
     * Protected so FollowDBHelper can chain to it and then replace the table name.
     */
    protected FansDBHelper(Context context) {
        super(context);
        mTableName = "user_fans";
    }

    /**
     * Returns a new helper on every call, unlike the shared instances used for users, feeds, likes
     * and topics.
     */
    public static FansDBHelper create(Context context) {
        return new FansDBHelper(context);
    }

    /**
     * 插入一个粉丝信息,同时将该用户插入用户表
     * 
     * @param fansBean 粉丝信息,extraData中需包含"user_id"
     * @return 是否插入成功
     */
    public boolean insertFan(CommUser fansBean) {
        // The bean is checked before anything is written, so an invalid fan adds neither a user
        // row nor a pair row.
        if (!isValidUser(fansBean))
            return false;
        // 插入用户
        UserDBHelper.getInstance(mContext).insert(fansBean);
        return super.insert(fansBean);
    }

    @Override
    public boolean delete(Map columnsMap) {
        // Only a selection with exactly two entries is passed on, such as "user_id" together with
        // "fans_user_id"; a null, empty, one-key or three-key map deletes nothing and returns
        // false.
        if (columnsMap == null || columnsMap.size() != 2) {
            return false;
        }
        return super.delete(columnsMap);
    }

    /**
     * 检查粉丝数据库的查询参数（map）是否合法
     * @param params 查询参数
     * @return 是否合法
     */
    protected boolean isValidQuery(Map<String, String> params) {
        return params != null
                && !TextUtils.isEmpty(params.get("user_id"));
    }
    
    @Override
    public List query(Map selection, String sortField) {
        // Without a "user_id" value the query would not be scoped to one followed user, so an
        // empty list is returned without touching the table.
        if(!isValidQuery(selection)) {
            return Collections.emptyList();
        }
        List<CommUser> userList = super.query(selection, sortField);
        // 填充User的详细信息
        fillUserDetails(userList);
        return userList;
    }
    
    /**
     * 为CommUser id填充详细信息，现在只有id，需要找到具体的name,iconUrl......
     * @param userList 需要填充的用户列表
     */
    private void fillUserDetails(List<CommUser> userList) {
        // One map is reused for every lookup, and each put replaces the "id" value, so each query
        // selects exactly one user id. If the user table has no row for an id, that bean keeps
        // only its id and extraData.
        Map<String, String> selection = new HashMap<String, String>(1);
        for (CommUser user : userList) {
            // 到用户表中找详细的用户信息
            selection.put("id", user.id);
            List<CommUser> detailUsers = UserDBHelper.getInstance(mContext).query(selection, null);
            if (detailUsers != null && detailUsers.size() > 0) {
                CommUser detailUser = detailUsers.get(0);
                // 由于另一张表(关注/粉丝表只是保存了2个字段的数据,其余的字段需要从用户表中获取)
                user.name = detailUser.name;
                user.level = detailUser.level;
                user.iconUrl = detailUser.iconUrl;
                user.gender = detailUser.gender;
            }
        }
    }

    /**
     * 在user_fans表中,被关注的人的id称为"user_id",粉丝的id称为"fans_user_id".
     */
    public ContentValues buildValues(CommUser userBean) {
        ContentValues values = new ContentValues();
        // Example: fan "B" of user "A" becomes fans_user_id = "B" and user_id = "A"; parseUser
        // turns such a row back into a bean with id "B" and extraData "user_id" = "A".
        values.put("fans_user_id", userBean.id);
        values.put("user_id",
                userBean.extraData.getString("user_id"));
        return values;
    }

    protected CommUser parseUser(Cursor cursor) {
        CommUser fansBean = new CommUser();
        fansBean.id = cursor.getString(cursor
                .getColumnIndexOrThrow("fans_user_id"));
        String followedUserId = cursor.getString(cursor
                .getColumnIndexOrThrow("user_id"));
        fansBean.extraData.putString("user_id", followedUserId);
        return fansBean;
    }

    protected boolean isValidUser(CommUser user) {
        // Both ids are required because every row stores a pair; a bean with an empty id or an
        // empty extraData "user_id" is rejected.
        return !TextUtils.isEmpty(user.id)
                && !TextUtils.isEmpty(user.extraData.getString(
                        "user_id"));
    }

}
