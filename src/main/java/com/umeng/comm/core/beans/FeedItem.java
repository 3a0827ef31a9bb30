/*
 * Feed post bean. Every list and the creator start out non-null and empty, so code can add to them
 * or iterate over them without null checks, while location and the text fields start out null.
 */
package com.umeng.comm.core.beans;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed post. publishTime holds milliseconds as text.
 */
public class FeedItem extends BaseBean {
    public String id;
    public String text;
    public String nextPageUrl;
    public String publishTime;
    public String locationAddr;
    public Location location;
    public int status;
    public int type;
    public int likeCount;
    public CommUser creator = new CommUser();
    public List<String> imageUrls = new ArrayList<String>();
    public List<CommUser> atFriends = new ArrayList<CommUser>();
    public List<Topic> topics = new ArrayList<Topic>();
    public List<Comment> comments = new ArrayList<Comment>();
    public List<Like> likes = new ArrayList<Like>();
}
