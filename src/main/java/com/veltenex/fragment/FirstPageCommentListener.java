/*
 * Handles the first comment page for ForumFragment: rows from the JSON array become Record objects
 * in fragment.messages. A footer, a new MessageAdapter and the next page number are then
 * installed. The loading layout is swapped for the message list and send bar. A page of fewer than
 * ten rows hides the footer, since no later page is expected.
 */
package com.veltenex.fragment;

import android.view.View;

import com.android.volley.Response.Listener;
import com.veltenex.adapter.MessageAdapter;
import com.veltenex.model.Record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FirstPageCommentListener implements Listener<String> {
	final ForumFragment fragment;
	View footerView;

	FirstPageCommentListener(ForumFragment fragment) {
		this.fragment = fragment;
		// The footer is inflated when this listener is built, before the request is sent, not when
		// the response arrives.
		footerView = fragment.createLoadingView();
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			JSONObject jsonObject;
			int length = jsonArray.length();
			if (length < 10) {
				footerView.setVisibility(View.GONE);
			}
			for (int i = 0; i < length; i++) {
				jsonObject = jsonArray.getJSONObject(i);
				Record record = new Record();
				record.setName(jsonObject.getString("content"));
				record.setId(jsonObject.getInt("state"));
				record.setTimestamp(jsonObject.getLong("time"));
				fragment.messages.add(record);
			}
			// The footer is added before setAdapter, which older ListView versions require.
			fragment.listView.addFooterView(footerView);
			fragment.adapter = new MessageAdapter(fragment.context,
					fragment.messages);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.page++;
			fragment.loadingLayout.setVisibility(View.GONE);
			fragment.loadingAnimation.stop();
			fragment.loadingImage.clearAnimation();
			fragment.messageListLayout.setVisibility(View.VISIBLE);
			fragment.sendLayout.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			// A parse error leaves the loading layout shown and no adapter set, because those
			// steps sit inside the try.
			e.printStackTrace();
		}
	}
	
}
