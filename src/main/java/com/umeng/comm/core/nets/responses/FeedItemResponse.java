package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * A reply with one feed, e.g. the one just posted or forwarded.
 */
public class FeedItemResponse extends Response {
    public FeedItem result;

    public FeedItemResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        result = parseFeed(json.optJSONObject("data"));
    }
}
