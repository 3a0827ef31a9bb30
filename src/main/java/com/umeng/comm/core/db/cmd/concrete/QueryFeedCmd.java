/*
 * Collects a topic's cached feeds of one type in two steps. First it reads the feed_topic pairs
 * for the topic, then it looks up each pair's feed id in the feed table with the type as a second
 * condition.
 */
package com.umeng.comm.core.db.cmd.concrete;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.db.DbHelper;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.RelationDBHelper.RelativeKeyPair;
import com.umeng.comm.core.db.cmd.QueryCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored feeds of a topic that have the feed type asked for.
 */
class QueryFeedCmd extends QueryCommand<FeedItem> {
    private final String topicId;
    private final int feedType;
    private final DbHelper<RelativeKeyPair> feedTopics;

    QueryFeedCmd(Context context, String topicId, int feedType) {
        super(DbHelperFactory.getFeedDbHelper(context));
        this.topicId = topicId;
        this.feedType = feedType;
        feedTopics = DbHelperFactory.getFeedTopicDbHelper(context);
    }

    @Override
    protected Object executeInDatabase(SQLiteDatabase db) {
        List<FeedItem> feeds = new ArrayList<FeedItem>();
        for (RelativeKeyPair pair : feedTopics.query(selection("topic_id", topicId), null)) {
            // One query per pair; a feed id with no stored feed, or one of another type, adds
            // nothing. The type is bound as text, and the INTEGER column's affinity lets "0" match
            // 0. For example, pairs (f1,t1) and (f2,t1), with f1 of type 0 and f2 of type 1, give
            // [f1] for type 0.
            feeds.addAll(dbHelper.query(selection("id", pair.firstKey, "type", String.valueOf(feedType)), null));
        }
        return feeds;
    }
}
