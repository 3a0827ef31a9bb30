package com.umeng.comm.core.db;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.RelationDBHelper.RelativeKeyPair;

/**
 * The table helpers for code outside this package.
 */
@SuppressWarnings("unchecked")
public final class DbHelperFactory {
    private DbHelperFactory() {
    }

    public static DbHelper<FeedItem> getFeedDbHelper(Context context) {
        return FeedDBHelper.getInstance(context);
    }

    public static DbHelper<CommUser> getUserDbHelper(Context context) {
        return UserDBHelper.getInstance(context);
    }

    public static DbHelper<Topic> getTopicDbHelper(Context context) {
        return TopicDBHelper.getInstance(context);
    }

    /** Fans: user_id is the followed user, each row's own id the fan's. */
    public static DbHelper<CommUser> getFansDbHelper(Context context) {
        return FansDBHelper.create(context);
    }

    /** Follows: user_id is the follower, each row's own id the followed user's. */
    public static DbHelper<CommUser> getFollowDbHelper(Context context) {
        return FollowDBHelper.create(context);
    }

    public static DbHelper<RelativeKeyPair> getFeedTopicDbHelper(Context context) {
        return RelationDBHelper.create(context, "feed_topic", "feed_id", "topic_id");
    }

    public static DbHelper<RelativeKeyPair> getFeedUserDbHelper(Context context) {
        return RelationDBHelper.create(context, "feed_user", "feed_id", "user_id");
    }

    /** The topics users follow: topic_id first, user_id second. */
    public static DbHelper<RelativeKeyPair> getTopicUserDbHelper(Context context) {
        return RelationDBHelper.create(context, "topic_user", "topic_id", "user_id");
    }
}
