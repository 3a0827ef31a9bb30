package com.umeng.comm.core.db.relation;

import android.content.Context;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.db.DbHelper;
import com.umeng.comm.core.db.RelationDBHelper.RelativeKeyPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-step relation lookup: read the key pairs from a relation table, then load each related
 * object from its data table. The params map filters the first step and is kept until clear() is
 * called.
 */
abstract class BaseRelationQuery<T extends BaseBean> implements RelationQuery<T> {

    /**
     * Not synchronized; a query object must not be changed while another thread runs query().
     */
    Map<String, String> params = new HashMap<String, String>();

    @Override
    public void putParam(String key, String value) {
        // A repeated key overwrites the earlier value.
        params.put(key, value);
    }

    @Override
    public void clear() {
        params.clear();
    }

    /**
     * Return the related objects
     * 
     * @param context
     * @return
     */
    @Override
    public final List<T> query(Context context) {
        // The relation table comes from the subclass, and the data table comes from getDbHelper.
        DbHelper<RelativeKeyPair> relationHelper = getRelationDbHelper(context);
        // An empty params map is passed through unchanged, and its result depends on
        // DbHelper.query.
        List<RelativeKeyPair> relateList = relationHelper.query(params, null);
        return queryRelated(context, relateList);
    }

    /**
     * Query the related objects which save in the Db. The relation Db only saves two keys of a
     * relation, so the query takes two steps: firstly, the relation key pairs are retrieved. And
     * then, every relation key pair is used to query the real objects in the data table one by one.
     * 
     * @param context
     * @param relateList
     * @return
     */
    protected final List<T> queryRelated(Context context, List<RelativeKeyPair> relateList) {
        // Issues one data-table query for each relation pair, so N pairs give N queries.
        DbHelper<T> dbHelper = getDbHelper(context);

        List<T> returnList = new ArrayList<T>();
        Map<String, String> queryParams = null;
        // With an empty relation list the result is an empty list, never null. Duplicate pairs
        // produce duplicate objects in the result.
        for (RelativeKeyPair relation : relateList) {
            queryParams = buildParams(relation);
            // A pair whose object is missing from the data table adds nothing; the order of the
            // result follows the order of the relation list.
            returnList.addAll(dbHelper.query(queryParams, null));
        }

        return returnList;
    }

    /**
     * Subclass should override the method to constuct the query query condition which is used to
     * retrieve the related objetcs in the main table(the data table). <br />
     * 
     * @param pair
     * @return
     */
    protected abstract Map<String, String> buildParams(RelativeKeyPair pair);

    /**
     * Get the relation db helper instance
     * 
     * @param context
     * @return
     */
    protected abstract DbHelper<RelativeKeyPair> getRelationDbHelper(Context context);

}
