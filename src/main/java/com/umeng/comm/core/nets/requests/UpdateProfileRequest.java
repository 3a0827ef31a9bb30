/*
 * Updates the user's profile with a PUT carrying their name and gender.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

public class UpdateProfileRequest extends Request<Response> {

	private CommUser user;
	public UpdateProfileRequest(CommUser user, Listeners.CommListener listener) {
		super(HttpMethod.PUT, "v1/user/profile", listener);
		this.user = user;
	}
	@Override
	protected void prepareParams() {
		super.prepareParams();
		getParams().put("name", user.name);
		// Gender is encoded as 0 for FEMALE and 1 for anything else, including MALE and a null
		// gender.
		int gender = (user.gender == CommUser.Gender.FEMALE) ? 0 : 1;
		params.put("gender", gender);
	}

}
