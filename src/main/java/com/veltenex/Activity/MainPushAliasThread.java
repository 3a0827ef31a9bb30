/*
 * Registers the stored user ID as a push alias of type WEIXIN on its own thread rather than the
 * caller's, and prints any JSONException.
 */
package com.veltenex.Activity;

import android.util.Log;

import org.json.JSONException;

import com.veltenex.net.DeviceUtils;

class MainPushAliasThread extends Thread {
	final MainActivity activity;

	MainPushAliasThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Log.i("本地log统计", "推送统计上传用户ID");
			activity.pushAgent.addAlias(DeviceUtils.getUserId(activity.getApplicationContext()),
					"WEIXIN");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
