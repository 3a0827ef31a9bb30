/*
 * Resolves Topics from feed-topic relation rows. BaseRelationQuery first fetches key pairs from
 * the feed-topic helper, filtered by the stored params. It then looks up each pair's second key as
 * an id in the topic table.
 */
package com.umeng.comm.core.db.relation;

import android.content.Context;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.DbHelper;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.RelationDBHelper.RelativeKeyPair;

import java.util.HashMap;
import java.util.Map;

/**
 * The query which retrieves the Topics through the feed-topic relation from the Db.
 */
public class TopicRelationQuery extends BaseRelationQuery<Topic> {

    @Override
    protected DbHelper<RelativeKeyPair> getRelationDbHelper(Context context) {
        return DbHelperFactory.getFeedTopicDbHelper(context);
    }

    @Override
    public DbHelper<Topic> getDbHelper(Context context) {
        return DbHelperFactory.getTopicDbHelper(context);
    }

    @Override
    protected Map<String, String> buildParams(RelativeKeyPair pair) {
        Map<String, String> params = new HashMap<String, String>();
        // A pair whose secondKey is t7 yields the filter {id=t7}, which becomes one lookup in the
        // topic table.
        params.put("id", pair.secondKey);
        return params;
    }

}
