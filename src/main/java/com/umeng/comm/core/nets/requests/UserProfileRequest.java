/*
 * Fetches a user's profile with a GET marked as needing login, where fuid names the user whose
 * profile is wanted.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.ProfileResponse;

/**
 * 通过用户id 获取用户 profile
 */
public class UserProfileRequest extends Request<ProfileResponse> {
	private String userId;
	
	public UserProfileRequest(String userId,
			Listeners.FetchListener<ProfileResponse> listener) {
		super(HttpMethod.GET, "v1/user/profile", listener);
		this.userId = userId;
		needLogin = true;
	}
	
	@Override
	protected void prepareParams() {
		super.prepareParams();
		// 如果userId为空, 或者userId和loginedUser.id相同, 不需要添加fuid这个参数
		if(TextUtils.isEmpty(userId) || userId.equals(CommConfig.getConfig().loginedUser.id)){
			return;
		}
		
		getParams().put("fuid", userId);
	}
}
