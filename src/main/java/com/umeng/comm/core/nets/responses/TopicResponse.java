package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply with a list of topics; the list is empty after an error.
 */
public class TopicResponse extends Response {
    public List<Topic> result = new ArrayList<Topic>();

    public TopicResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        result = parseTopics(json.optJSONArray("data"));
    }
}
