/*
 * Turns a server JSON reply into an error code and, on success, typed beans. The constructor only
 * keeps the object; parseJsonResult reads err_code and calls the parseData hook, which subclasses
 * override to read "data" with the static helpers. parseFeed builds a feed with its user, topic,
 * comment and like beans, recursing for forwarded feeds. Every helper reads through opt getters,
 * so an absent key gives "" or 0 rather than an exception.
 */
package com.umeng.comm.core.nets;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ForwardFeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.beans.Topic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the community server: {"err_code": 0, "data": ...}, or an error code and message
 * (HttpExecutor gives -101, -102 or -103 when the server can't be reached). Subclasses read
 * "data" into beans.
 */
public class Response {
    /**
     * Set from err_code by parseJsonResult; code outside this class may also set it directly on a
     * reply built from an empty object.
     */
    public int errCode;
    protected final JSONObject mJsonObject;

    public Response(JSONObject json) {
        mJsonObject = json;
    }

    /**
     * Must run before errCode or any subclass result is read. A reply without err_code reads as 0,
     * so it counts as success and parseData runs.
     */
    public void parseJsonResult() {
        errCode = mJsonObject.optInt("err_code");
        if (errCode == 0) {
            parseData(mJsonObject);
        }
    }

    /** Reads the data of a successful reply. */
    protected void parseData(JSONObject json) {
    }

    protected static CommUser parseUser(JSONObject json) {
        CommUser user = new CommUser();
        user.id = json.optString("id");
        user.name = json.optString("name");
        user.iconUrl = json.optString("icon_url");
        // A gender of 0 maps to FEMALE and any other value to MALE; an absent key reads as 0, so
        // it also gives FEMALE.
        user.gender = json.optInt("gender") == 0 ? CommUser.Gender.FEMALE : CommUser.Gender.MALE;
        user.age = json.optInt("age");
        user.level = json.optInt("level");
        user.levelTitle = json.optString("level_title");
        user.source = Source.convertEnum(json.optString("source"));
        user.permisson = CommUser.Permisson.convertToEnum(json.optInt("permission"));
        user.status = json.optInt("status");
        // The null fallback keeps a missing token as null, where the other strings default to "".
        user.token = json.optString("token", null);
        return user;
    }

    protected static Topic parseTopic(JSONObject json) {
        Topic topic = new Topic();
        topic.id = json.optString("id");
        topic.name = json.optString("name");
        topic.desc = json.optString("description");
        topic.createTime = json.optString("create_time");
        topic.isFocused = json.optBoolean("is_focused");
        return topic;
    }

    protected static FeedItem parseFeed(JSONObject json) {
        JSONObject origin = json.optJSONObject("origin_feed");
        // An origin_feed object makes this a ForwardFeedItem whose forwardItem is parsed by
        // recursion. A forward of a forward gives two nested levels.
        FeedItem feed = origin == null ? new FeedItem() : new ForwardFeedItem(null);
        if (origin != null) {
            ((ForwardFeedItem) feed).forwardItem = parseFeed(origin);
        }
        feed.id = json.optString("id");
        feed.text = json.optString("content");
        feed.publishTime = json.optString("create_time");
        feed.locationAddr = json.optString("location");
        feed.status = json.optInt("status");
        feed.type = json.optInt("type");
        feed.likeCount = json.optInt("likes_count");
        feed.creator = parseUser(json.optJSONObject("creator"));
        JSONArray array = json.optJSONArray("image_urls");
        // Null is tested on every pass, so a missing array leaves the list as the bean created it.
        for (int i = 0; array != null && i < array.length(); i++) {
            feed.imageUrls.add(array.optString(i));
        }
        array = json.optJSONArray("related_user");
        for (int i = 0; array != null && i < array.length(); i++) {
            feed.atFriends.add(parseUser(array.optJSONObject(i)));
        }
        feed.topics = parseTopics(json.optJSONArray("topics"));
        array = json.optJSONArray("comments");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            Comment comment = new Comment();
            comment.id = item.optString("id");
            // The feed id is set above, before this loop, so each comment and like takes the id of
            // the feed that contains it.
            comment.feedId = feed.id;
            comment.text = item.optString("content");
            comment.creator = parseUser(item.optJSONObject("creator"));
            // reply_user is parsed only when the key is present; otherwise replyUser keeps its
            // bean default.
            if (item.has("reply_user")) {
                comment.replyUser = parseUser(item.optJSONObject("reply_user"));
            }
            feed.comments.add(comment);
        }
        array = json.optJSONArray("likes");
        for (int i = 0; array != null && i < array.length(); i++) {
            Like like = new Like();
            like.id = array.optJSONObject(i).optString("id");
            like.feedId = feed.id;
            like.creator = parseUser(array.optJSONObject(i).optJSONObject("creator"));
            feed.likes.add(like);
        }
        return feed;
    }

    protected static List<FeedItem> parseFeeds(JSONArray array) {
        List<FeedItem> feeds = new ArrayList<FeedItem>();
        // A null array gives an empty list, never null.
        for (int i = 0; array != null && i < array.length(); i++) {
            feeds.add(parseFeed(array.optJSONObject(i)));
        }
        return feeds;
    }

    protected static List<Topic> parseTopics(JSONArray array) {
        List<Topic> topics = new ArrayList<Topic>();
        for (int i = 0; array != null && i < array.length(); i++) {
            topics.add(parseTopic(array.optJSONObject(i)));
        }
        return topics;
    }
}
