package com.umeng.comm.core.beans;

/**
 * A feed forwarding another one, which is known at first by its id only.
 */
public class ForwardFeedItem extends FeedItem {
    public FeedItem forwardItem = new FeedItem();

    public ForwardFeedItem(String forwardFeedId) {
        forwardItem.id = forwardFeedId;
    }
}
