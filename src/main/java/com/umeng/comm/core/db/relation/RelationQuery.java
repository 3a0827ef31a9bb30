package com.umeng.comm.core.db.relation;

import android.content.Context;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.db.DbHelper;

import java.util.List;

/**
 * Builds filter params, then loads the objects reached through a relation table. getDbHelper names
 * the data table that holds the objects.
 */
public interface RelationQuery<T extends BaseBean> {
    /**
     * return the related objects
     * 
     * @param context
     * @return
     */
    public List<T> query(Context context);

    /**
     * put the query params into the cache
     * 
     * @param key
     * @param value
     */
    public void putParam(String key, String value);

    /**
     * clear the cache for the query params
     */
    public void clear();

    /**
     * get the data table dbhelper
     * 
     * @param context
     * @return
     */
    public DbHelper<T> getDbHelper(Context context);
}
