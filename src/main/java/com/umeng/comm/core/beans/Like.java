package com.umeng.comm.core.beans;

/**
 * A like of a feed.
 */
public class Like extends BaseBean {
    public String id;
    public String feedId;
    public CommUser creator = new CommUser();
}
