/*
 * Resolves CommUsers from feed-user relation rows. Pairs come from the feed-user helper, filtered
 * by the stored params, and each pair's second key is looked up as an id in the user table.
 */
package com.umeng.comm.core.db.relation;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.DbHelper;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.RelationDBHelper.RelativeKeyPair;

import java.util.HashMap;
import java.util.Map;

public class UserRelationQuery extends BaseRelationQuery<CommUser> {

    @Override
    protected DbHelper<RelativeKeyPair> getRelationDbHelper(Context context) {
        return DbHelperFactory.getFeedUserDbHelper(context);
    }

    @Override
    public DbHelper<CommUser> getDbHelper(Context context) {
        return DbHelperFactory.getUserDbHelper(context);
    }

    @Override
    protected Map<String, String> buildParams(RelativeKeyPair pair) {
        Map<String, String> params = new HashMap<String, String>();
        // Each pair adds every row the user table returns for this id, so duplicates across pairs
        // are kept.
        params.put("id", pair.secondKey);
        return params;
    }


}
