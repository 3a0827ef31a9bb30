/*
 * Fetches one user's feeds with a GET for Constants.COUNT items, with anonymous set to "1" and the
 * user id sent as fuid.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

public class UserFeedsRequest extends Request<FeedsResponse>{
	private String userId;

	public UserFeedsRequest(String userId, Listeners.FetchListener<FeedsResponse> listener) {
		super(HttpMethod.GET, "v1/user/feeds", listener);
		this.userId = userId;
	}
	
	@Override
	protected void prepareParams() {
		params.put("count", Constants.COUNT);
		// The offset is fixed at 0, so this request only loads the first page.
		params.put("start", 0);
		params.put("anonymous", "1");
		// As in UserProfileRequest: whose feeds; left out (the signed-in user's) when null.
		params.put("fuid", userId);
	}
}
