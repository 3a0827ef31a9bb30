/*
 * Handles the reply to a posted message. A nonzero state in the JSON means success and reloads the
 * list from page 0; a zero state or JSON that cannot be parsed shows the failure toast.
 */
package com.veltenex.fragment;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class MessageSendSuccessListener implements Response.Listener<String> {
	final ForumFragment fragment;

	MessageSendSuccessListener(ForumFragment forumFragment) {
		this.fragment=forumFragment;
	}

	@Override
	public void onResponse(String response) {
		// 解析json数据
		try {
			JSONObject jsonObject = new JSONObject(response);
			int state = jsonObject.getInt("state");
			if (state != 0) {
				// 发表留言成功则更新列表
				if (!fragment.listView.isStackFromBottom()) {
					fragment.listView.setStackFromBottom(true);
				} else {
					fragment.listView.setStackFromBottom(false);
				}

				// The cleared list is shown at once; the new rows appear when the reload reply arrives.
				fragment.messages.clear();
				fragment.adapter.notifyDataSetChanged();
				fragment.page = 0;
				// Called directly, so canLoadMore is neither checked nor changed.
				fragment.loadMoreMessages("http://203.0.113.1:8088/liuyan", 0);
			} else {
				Toast.makeText(fragment.context, "留言失败哇", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(fragment.context, "留言失败哇", Toast.LENGTH_SHORT).show();
		}
	}
}
