/*
 * Maps CommUser profiles to and from the user table, into which the feed, like, fans and follow
 * helpers write creators and related users, and from which they read full profiles back.
 * buildValues always writes id, icon_url, status and un_read_count, and writes the other fields
 * only when they carry a value. parseUser reads every column back and converts gender, permission
 * and source to their enum types. One shared instance serves all those callers.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;

/**
 * 用户数据库操作类
 * 
 */
class UserDBHelper extends AbsDBHelper {

    private static volatile UserDBHelper instance = null;

    @Override
    protected BaseBean parseItem(Cursor cursor) {
        return parseUser(cursor);
    }

    @Override
    public ContentValues toContentValues(BaseBean bean) {
        return buildValues((CommUser) bean);
    }

    private UserDBHelper(Context context) {
        super(context);
        mTableName = "user";
    }

    public static UserDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDBHelper.class) {
                if (instance == null) {
                    instance = new UserDBHelper(context);
                }
            }
        }
        return instance;
    }

    public ContentValues buildValues(CommUser userBean) {
        ContentValues values = new ContentValues();
        // Name, age, level, level_title and token are added only when non-empty or nonzero, so a
        // bean missing them supplies no value for those columns.
        values.put("id", userBean.id);
        values.put("icon_url", userBean.iconUrl);
        if (!TextUtils.isEmpty(userBean.name))
            values.put("name", userBean.name);
        if (userBean.age != 0)
            values.put("age", userBean.age);
        String gender = null;
        // A null gender is written as MALE, so the gender column always receives a value.
        if (userBean.gender == null)
            gender = CommUser.Gender.MALE.toString();
        else
            gender = userBean.gender.toString();
        if (!TextUtils.isEmpty(gender)) {
            values.put("gender", gender);
        }
        
        // Source is added only when it is set and its string form is non-empty.
        if (userBean.source != null && !TextUtils.isEmpty(userBean.source.toString()))
            values.put("source", userBean.source.toString());
        
        String permission = userBean.permisson.toString();
        if (!TextUtils.isEmpty(permission)) {
            values.put("permission", permission);
        }
        if (userBean.level != 0)
            values.put("level", userBean.level);
        if (!TextUtils.isEmpty(userBean.levelTitle))
            values.put("level_title", userBean.levelTitle);
        if (!TextUtils.isEmpty(userBean.token))
            values.put("token", userBean.token);
        values.put("status", userBean.status);
        values.put("un_read_count", userBean.unReadCount);
        return values;
    }

    protected CommUser parseUser(Cursor cursor) {
        CommUser userBean = new CommUser();
        try {
            userBean.id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
            userBean.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            userBean.age = cursor.getInt(cursor.getColumnIndexOrThrow("age"));
            String gender = cursor.getString(cursor.getColumnIndexOrThrow("gender"));
            userBean.gender = CommUser.Gender.convertToEnum(gender);
            userBean.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
            userBean.level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
            userBean.levelTitle = cursor.getString(cursor.getColumnIndexOrThrow("level_title"));
            int permission = cursor.getInt(cursor.getColumnIndexOrThrow("permission"));
            userBean.permisson = CommUser.Permisson.convertToEnum(permission);
            String source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
            userBean.source = Source.convertEnum(source);
            userBean.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            //额外字段token
            userBean.token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
            userBean.unReadCount = cursor.getInt(cursor.getColumnIndexOrThrow("un_read_count"));
        }catch(Exception e) {
            e.printStackTrace();
            userBean = null;
        }
        return userBean;
    }
}
