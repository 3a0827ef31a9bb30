package com.umeng.comm.core.beans;

/**
 * A comment on a feed, possibly replying to another user.
 */
public class Comment extends BaseBean {
    public String id;
    public String feedId;
    public String text;
    public CommUser creator = new CommUser();
    public CommUser replyUser;
}
