/*
 * Fetches the topic list with a GET, adding only a count parameter taken from Constants.COUNT.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicResponse;

public class TopicsRequest extends Request<TopicResponse>{
	
	public TopicsRequest(Listeners.FetchListener<TopicResponse> listener) {
		super(HttpMethod.GET, "v1/topics/", listener);
	}
	
	@Override
	protected void prepareParams() {
		params.put("count", Constants.COUNT);
	}
}
