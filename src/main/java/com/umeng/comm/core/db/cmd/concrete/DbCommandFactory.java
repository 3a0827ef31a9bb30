package com.umeng.comm.core.db.cmd.concrete;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.RelationDBHelper;
import com.umeng.comm.core.db.cmd.DeleteCommand;
import com.umeng.comm.core.db.cmd.QueryCommand;
import com.umeng.comm.core.db.cmd.RelativeCommand;

/**
 * Static factory for the relation and follow database commands. Callers depend only on the
 * returned base types, not on the concrete command classes.
 */
public final class DbCommandFactory {


    /**
     * The query command to query the CommUser which older user follow.
     * 
     * @param context
     * @param userId
     * @return
     */
    public static QueryCommand<CommUser> createIfIFollowedTheUserCmd(Context context, String userId) {
        // Returned as a QueryCommand<CommUser>, so callers read its result as users.
        return new QueryIfFollowUserCmd(context, userId);
    }

    /**
     * The query command to query the CommUser which the userId follow.
     * 
     * @param userId the id of the CommUser which we use to query the relation db.
     * @return
     */
    public static QueryCommand<CommUser> createFollowedUserCmd(Context context, String userId) {
        return new QueryFollowedUserCmd(context, userId);
    }

    /**
     * The query command to query the Topic which the user follow.
     * 
     * @param userId the id of the CommUser who follow the topics.
     * @return
     */
    public static RelativeCommand<Topic> createFollowedTopicCmd(Context context, String userId) {
        // The concrete class is hidden behind the RelativeCommand<Topic> type.
        return new QueryFollowedTopicCmd(context, userId);
    }

    /**
     * The query command to query the topic feed items.
     * 
     * @param topicId
     * @return
     */
    public static QueryCommand<FeedItem> createQueryFeedCmd(Context context, String topicId,
            int feedType) {
        return new QueryFeedCmd(context, topicId, feedType);
    }

    /**
     * query the fans of the user.
     * 
     * @param context
     * @param followedUserId
     * @return
     */
    public static QueryCommand<CommUser> createQueryFansCmd(Context context,
            String followedUserId) {
        return new QueryFansCmd(context, followedUserId);
    }

    /**
     * delete the relation of the topic and the user who follow the topic
     * 
     * @param context
     * @param topicId the id of the topic
     */
    public static DeleteCommand<RelationDBHelper.RelativeKeyPair> createCancelFollowTopicCmd(Context context,
            String topicId) {
        return new CancelFollowTopicCmd(context, topicId);
    }

    /**
     * delete the relation of the users.
     * 
     * @param context
     * @param userId
     * @return
     */
    public static DeleteCommand<CommUser> createCancelFollowUserCmd(Context context, String userId) {
        return new CancelFollowUserCmd(context, userId);
    }

}
