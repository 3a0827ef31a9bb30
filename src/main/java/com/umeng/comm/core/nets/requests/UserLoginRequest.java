/*
 * Logs a user in by POSTing their id on the source platform, that source, and a JSON string of
 * profile fields.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.Log;

import org.json.JSONObject;

public class UserLoginRequest extends Request<LoginResponse> {

	CommUser user;

	public UserLoginRequest(CommUser user, Listeners.FetchListener<LoginResponse> listener) {
		super(HttpMethod.POST, "v1/user/", listener);

		this.user = user;
	}
	
	@Override
	protected final void prepareParams() {
		params.put("source_uid", user.id);
		// source为空时默认使用OTHER
		if(null == user.source){
			user.source= Source.OTHER;
			CommConfig.getConfig().loginedUser.source = Source.OTHER;
		}
		params.put("source", user.source);
		JSONObject json = new JSONObject();
		// Any exception while building the JSON is swallowed, and user_info is then left out while
		// source_uid and source are already set.
		try {
			if (!TextUtils.isEmpty(user.name))
				json.put("name", user.name);
			if (!TextUtils.isEmpty(user.iconUrl))
				json.put("icon_url", user.iconUrl);
			json.put("level", user.level);
			// Here gender is 1 for MALE and 0 otherwise.
			json.put("gender", (user.gender == CommUser.Gender.MALE) ? 1 : 0);
			json.put("age", user.age);
			params.put("user_info", json.toString());
		} catch (Exception e) {
		}
		Log.d(TAG, "### prepareParams" + json.toString());
	}
}
