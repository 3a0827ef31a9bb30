/*
 * Looks up the topics a user follows by handing RelativeCommand a topic-user relation query keyed
 * on user_id.
 */
package com.umeng.comm.core.db.cmd.concrete;

import android.content.Context;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.cmd.RelativeCommand;
import com.umeng.comm.core.db.relation.TopicUserRelationQuery;

/**
 * The topics a user follows, through the topic_user table.
 */
class QueryFollowedTopicCmd extends RelativeCommand<Topic> {

    QueryFollowedTopicCmd(Context context, String userId) {
        super(context, byUser(userId));
    }

    /**
     * Only user_id is put, so the query is not narrowed to any one topic.
     */
    private static TopicUserRelationQuery byUser(String userId) {
        TopicUserRelationQuery query = new TopicUserRelationQuery();
        query.putParam("user_id", userId);
        return query;
    }
}
