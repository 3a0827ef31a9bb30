/*
 * Resolves Topics from topic-user relation rows. Pairs come from the topic-user helper, filtered
 * by the stored params, and each pair's first key is looked up as an id in the topic table.
 */
package com.umeng.comm.core.db.relation;

import android.content.Context;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.DbHelper;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.RelationDBHelper.RelativeKeyPair;

import java.util.HashMap;
import java.util.Map;

public class TopicUserRelationQuery extends BaseRelationQuery<Topic> {

    @Override
    protected DbHelper<RelativeKeyPair> getRelationDbHelper(Context context) {
        return DbHelperFactory.getTopicUserDbHelper(context);
    }

    @Override
    protected Map<String, String> buildParams(RelativeKeyPair pair) {

        Map<String, String> params = new HashMap<String, String>();
        // Unlike TopicRelationQuery, this takes the topic id from firstKey rather than secondKey.
        params.put("id", pair.firstKey);
        return params;
    }

    @Override
    public DbHelper<Topic> getDbHelper(Context context) {
        return DbHelperFactory.getTopicDbHelper(context);
    }

}
