package com.umeng.comm.core.beans;

/**
 * A user's counters: posted feeds, followed users and fans.
 */
public class UserDetail extends BaseBean {
    public String id;
    public int postedFeedCount;
    public int followedUserCount;
    public int fansCount;
}
