/*
 * Checks the send button's input for content, limits how often it can send, and hands the trimmed
 * text and device id to the activity's postComment.
 */
package com.veltenex.Activity;

import android.view.View;
import android.widget.Toast;

import com.veltenex.net.DeviceUtils;

class ForumSendClickListener implements View.OnClickListener {

	final ForumActivity activity;

	ForumSendClickListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 没输入不允许发送
		if (activity.inputEdit.getText().toString().trim().isEmpty()) {
			Toast.makeText(activity.getApplicationContext(), "没有内容哦", Toast.LENGTH_SHORT).show();
		} else {
			// 10秒
			long now = System.currentTimeMillis();
			// activity.timestamp holds the last accepted send and moves only when a send goes
			// through. After a send at 0 ms, a tap at 9,500 ms is refused and one at 10,000 ms is
			// sent.
			if (now - activity.timestamp < 10000L) {
				Toast.makeText(activity.getApplicationContext(), "休息一下哇", Toast.LENGTH_SHORT).show();
			} else {
				activity.timestamp = now;
				String url = "http://203.0.113.10:8088/sendliuyan";
				String content = activity.inputEdit.getText().toString().trim();
				String imei = DeviceUtils.getImei(activity.getApplicationContext());
				activity.postComment(url, content, imei);
				activity.inputEdit.setText("");
			}

		}
	}

}
