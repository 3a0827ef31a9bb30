/*
 * Reports a feed as spam: the target id given at construction is sent as target_id, after whatever
 * base parameters super.prepareParams adds.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;

public class SpammerFeedRequest extends Request<SimpleResponse>{
	private String targetId;
	
	public SpammerFeedRequest(String targetId, Listeners.FetchListener<SimpleResponse> listener) {
		super(HttpMethod.POST, "v1/spammer/feed", listener);
		this.targetId = targetId;
	}
	
	@Override
	protected void prepareParams() {
		super.prepareParams();
		this.getParams().put("target_id", targetId);
	}
}
