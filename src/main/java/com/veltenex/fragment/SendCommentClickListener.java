/*
 * Sends the trimmed input as a comment, with the device IMEI, through fragment.sendMessage. Empty
 * input or a send less than ten seconds after the last accepted one shows a toast and sends
 * nothing. The input field is cleared after a send.
 */
package com.veltenex.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.veltenex.net.DeviceUtils;

class SendCommentClickListener implements OnClickListener {

	final ForumFragment fragment;

	SendCommentClickListener(ForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String content = fragment.inputEditText.getText().toString().trim();
		if (content.isEmpty()) {
			Toast.makeText(fragment.context, "没有内容哦", Toast.LENGTH_SHORT).show();
			return;
		} else {
			long curTime = System.currentTimeMillis();
			// 两次发送至少间隔10秒
			if (curTime - fragment.lastUpdateTime < 10000) {
				Toast.makeText(fragment.context, "休息一下哇", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The timestamp is recorded before sending, so the ten-second gap holds even if
				// the send fails.
				fragment.lastUpdateTime = curTime;
				fragment.sendMessage("http://203.0.113.10:8088/sendliuyan",
						fragment.inputEditText.getText().toString().trim(),
						DeviceUtils.getImei(fragment.context));
				fragment.inputEditText.setText("");
			}
		}
	}
}
