/*
 * Persists feeds in the feed table and rebuilds complete FeedItem graphs from it, spreading each
 * feed's parts over other tables. insertFeed writes the creator, mentioned users, topics, comments
 * and likes through their own helpers and the feed_user and feed_topic relation tables. It then
 * recurses into a forwarded original and writes the feed row last. parseResultSet reads rows by
 * fixed column positions, resolves a forward's original with a second query on this table, and
 * reloads the creator, likes, comments, topics and mentioned users. delete loads the matching
 * feeds first, so that their comments, likes and relation rows can be removed before the feed rows
 * themselves.
 */
package com.umeng.comm.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ForwardFeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.relation.RelationQuery;
import com.umeng.comm.core.db.relation.TopicRelationQuery;
import com.umeng.comm.core.db.relation.UserRelationQuery;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feed数据库操作类
 * 
 */
class FeedDBHelper extends AbsDBHelper {

    // ----数据库字段的在cursor中的列号，查询的时候不能随意改变查询的顺序，必须与这些列好对应id
    private static final int COL_ID = 0;
    // text字段在对应cursor中的列号
    private static final int COL_TEXT = 2;
    // nextPageUrl字段在对应cursor中的列号
    private static final int COL_NEXT_PAGE = 3;
    // imageUrls字段在对应cursor中的列号
    private static final int COL_IMAGE_URLS = 4;
    // publishTime字段在对应cursor中的列号
    private static final int COL_PUBLISH_TIME = 5;
    // locationAddr字段在对应cursor中的列号
    private static final int COL_LOCATION = 6;
    // forwardFeedId字段在对应cursor中的列号
    private static final int COL_FORWARD_FEED = 7;
    // creator_id字段在对应cursor中的列号
    private static final int COL_CREATOR_ID = 8;
    // status字段在对应cursor中的列号
    private static final int COL_STATUS = 9;
    // type字段在对应cursor中的列号
    private static final int COL_TYPE = 10;
    // like_count字段在对应cursor中的列号
    private static final int COL_LIKE_COUNT = 11;

    /**
     * Shared through getInstance's double-checked locking; volatile makes the fully constructed
     * helper visible to other threads before they skip the lock.
     */
    private static volatile FeedDBHelper instance = null;

    @Override
    protected BaseBean parseItem(Cursor cursor) {
        return parseFeed(cursor);
    }

    @Override
    public boolean insert(BaseBean bean) {
        return insertFeed((FeedItem) bean);
    }

    @Override
    public boolean insert(Object object) {
        return insertFeed((FeedItem) object);
    }

    @Override
    public ContentValues toContentValues(BaseBean bean) {
        return buildValues((FeedItem) bean);
    }

    private FeedDBHelper(Context context) {
        super(context);
        mTableName = "feed";
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static FeedDBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedDBHelper.class) {
                if (instance == null) {
                    instance = new FeedDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 插入一个feed及其关联的数据
     * @param feed 要插入的feed
     * @return 是否插入成功
     */
    public boolean insertFeed(FeedItem feed) {
        // A feed without an id cannot be keyed or linked to its comments, likes and relation rows,
        // so nothing at all is written for it.
        if (feed == null || TextUtils.isEmpty(feed.id)) {
            Log.e("", " 无效插入feed.");
            return false;
        }
        // Related rows are written before the feed row and their return values are ignored, so the
        // result reports only whether the feed row itself was inserted.
        insertCreator(feed.creator);
        insertAtFriends(feed);
        insertTopics(feed.topics, feed.id);
        insertComments(feed.comments);
        // 关联的like_id对于Like来说是feed_id,因此将feed_id插入到数据库中
        insertLikes(feed.likes, feed.id);
        // 当前feed是一个forward_feed,同时插入被转发的feed
        if (feed instanceof ForwardFeedItem) {
            // Going back through insertFeed means the original gets its own creator, topics,
            // comments and likes, and a chain of forwards is written down to the first plain feed.
            insertFeed(((ForwardFeedItem) feed).forwardItem);
        }
        return super.insert(feed);
    }

    /**
     * 删除feed时同时删除与其关联的评论、like、@好友和话题关系,
     * 避免所有有feed_id字段的数据库中留下脏数据
     */
    @Override
    public boolean delete(Map columnsMap) {
        // The matching feeds are loaded first because their dependent rows are found by feed id
        // and by each feed's loaded topics and mentioned users, which could not be found once the
        // feed rows are gone. This load runs the full parsing, including every detail query.
        List<FeedItem> feeds = query(columnsMap, null);
        // When no feed matches, the method returns false and no dependent rows are touched.
        if (feeds == null || feeds.size() == 0) {
            return false;
        }
        for (FeedItem feed : feeds) {
            // 删除与feed相关的信息
            deleteComments(feed.id);
            deleteLikes(feed.id);
            deleteAtFriends(feed);
            deleteTopics(feed);
        }
        return super.delete(columnsMap);
    }

    /**
     * 此处如此处理，是因为当当前的feed是ForwardFeed的时候，它的forwardItem里面没有完整的feed，
     * 需要从feed数据库中获得
     */
    @Override
    public List<FeedItem> parseResultSet(Cursor cursor) {
        long start = System.currentTimeMillis();
        // A null cursor yields an empty list; the cursor's row count only sizes the list.
        List<FeedItem> feedList = new ArrayList<FeedItem>(cursor == null ? 0 : cursor.getCount());
        while (cursor != null && cursor.moveToNext()) {
            FeedItem feed = parseFeed(cursor);
            // A row that fails to parse is skipped instead of ending the whole read.
            if (feed == null) {
                continue;
            }
            // A freshly parsed forward holds only its original's id; fillForwardItem swaps in the
            // stored original.
            if (feed instanceof ForwardFeedItem) {
                fillForwardItem((ForwardFeedItem) feed);
            }
            // 查询出与feed相关的数据库，并填充完毕
            fillFeedDetails(feed);
            onItemParsed(feed);
            // 查询到的结果添加到列表中
            feedList.add(feed);
        }
        Log.d(TAG, "解析feed 耗时 : " + (System.currentTimeMillis() - start) + "ms");
        return feedList;
    }

    protected FeedItem parseFeed(Cursor cursor) {
        FeedItem feed = null;
        try {
            // Columns are read by fixed position, so the query must return them in the order of
            // the COL_ constants, or fields get the wrong values. An empty origin id, which
            // buildValues writes for ordinary feeds, selects a plain FeedItem.
            String forwardFeedId = cursor.getString(COL_FORWARD_FEED);
            // 是ForwardFeed
            if (!TextUtils.isEmpty(forwardFeedId)) {
                feed = new ForwardFeedItem(forwardFeedId);
            } else {
                feed = new FeedItem();
            }
            feed.id = cursor.getString(COL_ID);
            feed.creator.id = cursor.getString(COL_CREATOR_ID);
            feed.text = cursor.getString(COL_TEXT);
            feed.nextPageUrl = cursor.getString(COL_NEXT_PAGE);
            // 解析imageUrls
            String imageUrls = cursor.getString(COL_IMAGE_URLS);
            if (!TextUtils.isEmpty(imageUrls)) {
                // Example: "a,b" becomes a two-element list. Arrays.asList gives a fixed-size
                // list, so adding or removing images on it throws UnsupportedOperationException.
                feed.imageUrls = Arrays.asList(imageUrls.split(","));
            }
            feed.publishTime = cursor.getString(COL_PUBLISH_TIME);
            feed.locationAddr = cursor.getString(COL_LOCATION);
            feed.status = cursor.getInt(COL_STATUS);
            feed.type = cursor.getInt(COL_TYPE);
            feed.likeCount = cursor.getInt(COL_LIKE_COUNT);
        } catch (Exception e) {
            // Any read error discards the row: the method returns null and parseResultSet skips
            // it.
            e.printStackTrace();
            feed = null;
        }

        return feed;
    }

    /**
     * 填充被转发的信息数据
     * 
     * @param forwardItem 转发的feed
     */
    private void fillForwardItem(ForwardFeedItem forwardItem) {
        // 将转发的信息以feedItem存储起来
        Map<String, String> selection = new HashMap<String, String>(1);
        // The original is looked up by the id read from the origin column; if no stored feed
        // matches, the forward keeps its id-only placeholder.
        selection.put("id", forwardItem.forwardItem.id);
        List<FeedItem> feeds = query(selection, null);
        if (feeds == null || feeds.size() <= 0) {
            return;
        }
        forwardItem.forwardItem = feeds.get(0);
    }

    public ContentValues buildValues(FeedItem feed) {
        CommConfig config = CommConfig.getConfig();
        // Every row is tagged with the logged-in user's id.
        String userId = config.loginedUser.id;
        ContentValues values = new ContentValues();
        values.put("id", feed.id);
        values.put("owner_user_id", userId);
        values.put("text", feed.text);
        values.put("next_page", feed.nextPageUrl);
        values.put("creator_id", feed.creator.id);
        // 将多张图片地址转化成字符串
        List<String> imageUrlList = feed.imageUrls;
        // Example: ["a.jpg", "b.jpg"] is built as "a.jpg,b.jpg," and trimmed to "a.jpg,b.jpg". The
        // size check keeps deleteCharAt from running on an empty builder, and a null or empty list
        // leaves image_urls unset.
        if (imageUrlList != null && imageUrlList.size() > 0) {
            StringBuilder imageUrls = new StringBuilder();
            for (String imageUrl : imageUrlList) {
                imageUrls.append(imageUrl).append(",");
            }
            // 去掉最后一个","
            imageUrls.deleteCharAt(imageUrls.length() - 1);
            values.put("image_urls", imageUrls.toString());
        }
        // publishTime is stored under the create_time column.
        values.put("create_time", feed.publishTime);
        values.put("loc_addr", feed.locationAddr);

        // 表示是一个forward feed
        if (feed instanceof ForwardFeedItem) {
            ForwardFeedItem forwardFeed = (ForwardFeedItem) feed;
            values.put("origin_feed_id", forwardFeed.forwardItem.id);
        } else {
            // An empty string, rather than no value, marks an ordinary feed, and parseFeed's
            // isEmpty check turns it back into a plain FeedItem.
            values.put("origin_feed_id", "");
        }
        values.put("status", feed.status);
        values.put("type", feed.type);
        values.put("like_count", feed.likeCount);
        return values;
    }

    // insert feed的一些相关信息
    private void insertAtFriends(FeedItem feed) {
        List<CommUser> atFriends = feed.atFriends;
        if (atFriends == null || atFriends.size() == 0) {
            return;
        }
        // 插入需要用到的无非是两个表——用户表和Feed-user表

        // insert users
        UserDBHelper userDBHelper = UserDBHelper.getInstance(mContext);
        // Mentioned users go into the user table as a list, then one feed_user pair per user links
        // each of them to this feed; fillAtFriends reads these pairs back through
        // UserRelationQuery.
        userDBHelper.insert(atFriends);

        // insert feed-user
        DbHelper feedUserDBHelper = DbHelperFactory.getFeedUserDbHelper(mContext);
        for (CommUser user : atFriends) {
            RelationDBHelper.RelativeKeyPair pair = new RelationDBHelper.RelativeKeyPair(feed.id, user.id);
            feedUserDBHelper.insert(pair);
        }
    }

    private void insertComments(List<Comment> comments) {
        if (comments == null || comments.size() == 0)
            return;
        CommentDBHelper commentDBHelper = CommentDBHelper.getInstance(mContext);
        commentDBHelper.insert(comments);
    }

    private void insertLikes(List<Like> likes, String feedId) {
        if (likes == null || likes.size() == 0)
            return;
        // 将likes的feed_id设置为传递进来的feedId
        for (Like like : likes) {
            like.feedId = feedId;
        }
        LikeDBHelper likeDBHelper = LikeDBHelper.getInstance(mContext);
        likeDBHelper.insert(likes);
    }

    /**
     * insert feed的创建者
     * 
     * @param creator feed的创建者
     */
    private void insertCreator(CommUser creator) {
        UserDBHelper userDBHelper = UserDBHelper.getInstance(mContext);
        userDBHelper.insert(creator);
    }

    /**
     * insert feed中包含的话题及feed_topic关系
     * 
     * @param topics feed中包含的话题
     * @param feedId feed的id
     */
    private void insertTopics(List<Topic> topics, String feedId) {
        if (topics == null || topics.size() == 0) {
            return;
        }
        // 插入topic数据
        TopicDBHelper topicDBHelper = TopicDBHelper.getInstance(mContext);
        // Topic rows go in first, then one feed_topic pair per topic; the RelationDBHelper is
        // created with the table name and its two key columns.
        topicDBHelper.insert(topics);
        // 插入feed_topic关系
        RelationDBHelper relationDBHelper = RelationDBHelper.create(mContext,
                "feed_topic",
                "feed_id",
                "topic_id");
        for (Topic topic : topics) {
            RelationDBHelper.RelativeKeyPair pair = new RelationDBHelper.RelativeKeyPair(feedId, topic.id);
            relationDBHelper.insert(pair);
        }
    }

    /**
     * Removes the comment rows whose feed_id matches, through CommentDBHelper.delete.
     */
    private void deleteComments(String feedId) {
        CommentDBHelper helper = CommentDBHelper.getInstance(mContext);
        Map<String, String> params = new HashMap<String, String>(1);
        params.put("feed_id", feedId);
        helper.delete(params);
    }

    private void deleteAtFriends(FeedItem feed) {
        Map<String, String> params = new HashMap<String, String>(1);
        RelationDBHelper dbHelper = RelationDBHelper.create(mContext,
                "feed_user",
                "feed_id", "user_id");
        // The map is reused: "feed_id" stays fixed and "user_id" is overwritten for each user, so
        // each delete targets one feed_user pair. A feed with no mentioned users deletes nothing
        // here.
        params.put("feed_id", feed.id);
        for (CommUser user : feed.atFriends) {
            params.put("user_id", user.id);
            dbHelper.delete(params);
        }
    }

    private void deleteTopics(FeedItem feed) {
        Map<String, String> params = new HashMap<String, String>(1);
        RelationDBHelper dbHelper = RelationDBHelper.create(mContext,
                "feed_topic",
                "feed_id", "topic_id");
        // Same pattern as deleteAtFriends, with "topic_id" overwritten for each topic loaded for
        // this feed.
        params.put("feed_id", feed.id);
        for (Topic topic : feed.topics) {
            params.put("topic_id", topic.id);
            dbHelper.delete(params);
        }
    }

    private void deleteLikes(String feedId) {
        LikeDBHelper dbHelper = LikeDBHelper.getInstance(mContext);
        Map<String, String> params = new HashMap<String, String>();
        // LikeDBHelper.delete first queries the matching likes and returns false without deleting
        // when there are none.
        params.put("feed_id", feedId);
        dbHelper.delete(params);
    }

    /**
     * 填充当前Feed所对应的所有信息包括creator, likes, comments, topics
     * 
     * @param feed 需要填充的feed
     */
    private void fillFeedDetails(FeedItem feed) {
        // 填充creator
        fillCreator(feed);
        // 填充like
        fillLikes(feed);
        // 填充评论
        fillComments(feed);
        // 填充话题
        fillTopics(feed);
        // 填充被@的好友
        fillAtFriends(feed);
    }

    private void fillAtFriends(FeedItem feed) {
        UserRelationQuery query = new UserRelationQuery();
        // The result is appended to the feed's existing atFriends list rather than replacing it.
        query.putParam("feed_id", feed.id);
        List<CommUser> atFriends = query.query(mContext);
        feed.atFriends.addAll(atFriends);
    }

    private void fillLikes(FeedItem feed) {
        Map<String, String> selection = new HashMap<String, String>(1);
        selection.put("feed_id", feed.id);
        // Unlike topics and mentioned users, likes and comments replace the feed's list outright
        // with the query result.
        List<Like> likes = LikeDBHelper.getInstance(mContext).query(selection, null);
        feed.likes = likes;
    }

    private void fillCreator(FeedItem feed) {
        Map<String, String> selection = new HashMap<String, String>();
        // If no user row matches, the creator stays the id-only bean that parseFeed set.
        selection.put("id", feed.creator.id);
        List<CommUser> creators = UserDBHelper.getInstance(mContext).query(
                selection, null);
        if (creators == null || creators.size() <= 0) {
            return;
        }
        feed.creator = creators.get(0);
    }

    private void fillComments(FeedItem feed) {
        CommentDBHelper helper = CommentDBHelper.getInstance(mContext);
        Map<String, String> selection = new HashMap<String, String>(1);
        selection.put("feed_id", feed.id);
        List<Comment> comments = helper.query(selection, null);
        feed.comments = comments;
    }

    private void fillTopics(FeedItem feed) {
        RelationQuery<Topic> query = new TopicRelationQuery();
        // Topics are found through the feed_topic relation for this feed id and appended to
        // feed.topics.
        query.putParam("feed_id", feed.id);
        List<Topic> topics = query.query(mContext);
        feed.topics.addAll(topics);
    }
}
