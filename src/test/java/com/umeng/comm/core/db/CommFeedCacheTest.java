/*
 * Robolectric tests of the local community cache. One writes a forwarded feed with creator,
 * images, a mentioned friend, a topic, a comment and a like through FeedDBHelper, reads it back by
 * id checking each nested part, then deletes it and expects the comment, like, feed-user and
 * feed-topic helpers to find nothing under its feed_id. The other stores a fan and a followed user
 * keyed by user_id in extraData, deletes the follow by both ids, and round-trips a user detail's
 * counts.
 */
package com.umeng.comm.core.db;

import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ForwardFeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.beans.UserDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class CommFeedCacheTest {

    /**
     * The application context Robolectric supplies; every helper in both tests is built from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets only id and name; every other field keeps what CommUser's constructor gives it.
     */
    private static CommUser user(String id, String name) {
        CommUser user = new CommUser();
        user.id = id;
        user.name = name;
        return user;
    }

    @Test
    public void feedReadsBackWholeAndDeletesWhatHangsOnIt() {
        ForwardFeedItem feed = new ForwardFeedItem("cache-origin");
        feed.forwardItem.text = "原帖";
        feed.forwardItem.creator = user("cu2", "乙");
        // This id is the key of all later checks: the feed row is found by id, and the rows
        // hanging on it by feed_id.
        feed.id = "cache-f1";
        feed.text = "转发一下";
        feed.creator = user("cu1", "甲");
        feed.imageUrls.addAll(Arrays.asList("http://img/1.png", "http://img/2.png"));
        feed.atFriends.add(user("cu3", "丙"));
        Topic topic = new Topic();
        topic.id = "ct1";
        topic.name = "亲子";
        feed.topics.add(topic);
        // feedId carries the same id so the comment belongs to this feed and is found under
        // feed_id after the delete.
        Comment comment = new Comment();
        comment.id = "cc1";
        comment.feedId = feed.id;
        comment.text = "真好";
        comment.creator = user("cu3", "丙");
        feed.comments.add(comment);
        Like like = new Like();
        like.id = "cl1";
        like.creator = user("cu2", "乙");
        feed.likes.add(like);
        FeedDBHelper feeds = FeedDBHelper.getInstance(context);
        assertTrue(feeds.insert(feed));

        Map<String, String> byId = singletonMap("id", "cache-f1");
        // The cast means the row must come back as the forward subtype; a plain FeedItem here
        // would throw ClassCastException.
        ForwardFeedItem back = (ForwardFeedItem) feeds.query(byId, null).get(0);
        assertEquals("甲", back.creator.name);
        // Compared as whole lists, so both URLs must survive in count and order.
        assertEquals(feed.imageUrls, back.imageUrls);
        assertEquals("丙", back.atFriends.get(0).name);
        assertEquals("亲子", back.topics.get(0).name);
        assertEquals("真好", back.comments.get(0).text);
        assertEquals("丙", back.comments.get(0).creator.name);
        assertEquals("乙", back.likes.get(0).creator.name);
        assertEquals("原帖", back.forwardItem.text);
        assertEquals("乙", back.forwardItem.creator.name);

        // Deleting only by id, yet each dependent helper is then asked by feed_id, so the delete
        // must remove comments, likes, feed-user and feed-topic rows too.
        assertTrue(feeds.delete(byId));
        Map<String, String> byFeed = singletonMap("feed_id", "cache-f1");
        assertTrue(feeds.query(byId, null).isEmpty());
        assertTrue(CommentDBHelper.getInstance(context).query(byFeed, null).isEmpty());
        assertTrue(LikeDBHelper.getInstance(context).query(byFeed, null).isEmpty());
        assertTrue(DbHelperFactory.getFeedUserDbHelper(context).query(byFeed, null).isEmpty());
        assertTrue(DbHelperFactory.getFeedTopicDbHelper(context).query(byFeed, null).isEmpty());
    }

    @Test
    public void fansFollowsAndUserDetailsKeepTheirRows() {
        CommUser fan = user("cu4", "丁");
        // The owner's id rides in extraData under user_id, and the fans query by user_id cu1 finds
        // this row through it.
        fan.extraData.putString("user_id", "cu1");
        FansDBHelper fans = FansDBHelper.create(context);
        assertTrue(fans.insert(fan));
        List<CommUser> fansOfCu1 = fans.query(singletonMap("user_id", "cu1"), null);
        assertEquals("丁", fansOfCu1.get(0).name);

        CommUser followed = user("cu5", "戊");
        followed.extraData.putString("user_id", "cu1");
        FollowDBHelper follows = FollowDBHelper.create(context);
        assertTrue(follows.insert(followed));
        List<CommUser> followedByCu1 = follows.query(singletonMap("user_id", "cu1"), null);
        assertEquals("戊", followedByCu1.get(0).name);
        // singletonMap gives an immutable map, so a mutable copy is made to add the second key;
        // the follow is deleted by both user_id and followed_user_id.
        Map<String, String> pair = new java.util.HashMap<String, String>(singletonMap("user_id", "cu1"));
        pair.put("followed_user_id", "cu5");
        assertTrue(follows.delete(pair));
        // Only this one follow was inserted for cu1 here, so the list is empty once it is removed.
        assertTrue(follows.query(singletonMap("user_id", "cu1"), null).isEmpty());

        UserDetail detail = new UserDetail();
        detail.id = "cu1";
        detail.postedFeedCount = 3;
        detail.fansCount = 1;
        UserDetailDBHelper details = UserDetailDBHelper.getInstance(context);
        assertTrue(details.insert(detail));
        // The detail was set through detail.id but is looked up by the user_id column, and its two
        // counts must come back as 3 and 1.
        UserDetail back = (UserDetail) details.query(singletonMap("user_id", "cu1"), null).get(0);
        assertEquals(3, back.postedFeedCount);
        assertEquals(1, back.fansCount);
    }
}
