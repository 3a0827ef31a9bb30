package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply with a list of feeds; the list is empty after an error.
 */
public class FeedsResponse extends Response {
    public List<FeedItem> result = new ArrayList<FeedItem>();

    public FeedsResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        result = parseFeeds(json.optJSONArray("data"));
    }
}
