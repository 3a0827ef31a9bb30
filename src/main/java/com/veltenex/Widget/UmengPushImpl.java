package com.veltenex.Widget;

import android.util.Log;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.push.Pushable;
import com.umeng.message.PushAgent;
import com.veltenex.Application.MyApplication;

import org.json.JSONException;

/**
 * Hands the community's push calls on to the app's push agent: the signed-in community user
 * becomes a push alias.
 */
public class UmengPushImpl implements Pushable {

	@Override
	public void setUserAlias(CommUser user) {
		try {
			PushAgent.getInstance(MyApplication.getInstance()).addAlias(user.id, "COMMUNITY");
		} catch (JSONException e) {
			Log.e("UmengPushImpl", "alias not set", e);
		}
	}
}
