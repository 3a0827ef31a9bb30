/*
 * Stores per-user counters in the user_detail table, one row keyed by user_id with the
 * posted-feed, followed-user and fan counts of a UserDetail. A single shared instance reads and
 * writes them through the inherited paths, with buildValues and parseUserDetail doing the column
 * mapping.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.UserDetail;

/**
 * 用户信息数据库操作
 *
 */
public class UserDetailDBHelper extends AbsDBHelper {
	/**
	 * Package-private and volatile, and assigned once by getInstance under the class lock.
	 */
	static volatile UserDetailDBHelper instance;

	@Override
	protected BaseBean parseItem(Cursor cursor) {
		return parseUserDetail(cursor);
	}

	@Override
	public ContentValues toContentValues(BaseBean bean) {
		return buildValues((UserDetail) bean);
	}

	protected UserDetailDBHelper(Context context) {
		super(context);
		mTableName = "user_detail";
	}
	
	public static UserDetailDBHelper getInstance(Context context) {
		if(instance == null) {
			synchronized (UserDetailDBHelper.class) {
				if(instance == null) {
					instance = new UserDetailDBHelper(context);
				}
			}
		}
		return instance;
	}
	
	public ContentValues buildValues(UserDetail userDetail) {
		ContentValues values = new ContentValues();
		values.put("user_id", userDetail.id);
		values.put("feed_count", userDetail.postedFeedCount);
		values.put("followed_count", userDetail.followedUserCount);
		values.put("fans_count", userDetail.fansCount);
		return values;
	}

	protected UserDetail parseUserDetail(Cursor cursor) {
		UserDetail userdetail = new UserDetail();
		// There is no try/catch here: getColumnIndexOrThrow throws IllegalArgumentException when a
		// column is missing, and the exception reaches the caller.
		userdetail.id  = cursor.getString(cursor.getColumnIndexOrThrow("user_id"));
		userdetail.postedFeedCount = cursor.getInt(cursor.getColumnIndexOrThrow("feed_count"));
		userdetail.followedUserCount = cursor.getInt(cursor.getColumnIndexOrThrow("followed_count"));
		userdetail.fansCount = cursor.getInt(cursor.getColumnIndexOrThrow("fans_count"));
		return userdetail;
	}
}
