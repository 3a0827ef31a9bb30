package com.veltenex.fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response.Listener;
import com.veltenex.model.Record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AppendCommentListener implements Listener<String> {

	final ForumFragment fragment;

	AppendCommentListener(ForumFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String arg0) {
		// A body shorter than 10 characters is treated as no more data; canLoadMore stays false,
		// so no further loads start.
		if (arg0.length() < 10) {
			Log.i("===跳出去了===", arg0);
			fragment.loadingProgressBar.setVisibility(View.GONE);
			fragment.loadingText.setVisibility(View.GONE);
		} else {
			try {
				JSONArray jSONArray = new JSONArray(arg0);
				JSONObject jSONObject;
				int length = jSONArray.length();
				// A page shorter than 10 items hides the footer, but canLoadMore is still set back
				// to true.
				if (length < 10) {
					fragment.loadingProgressBar.setVisibility(View.GONE);
					fragment.loadingText.setVisibility(View.GONE);
				}
				for (int i = 0; i < length; i++) {
					jSONObject = jSONArray.getJSONObject(i);
					Record record = new Record();
					record.setName(jSONObject.getString("content"));
					record.setId(jSONObject.getInt("state"));
					record.setTimestamp(jSONObject.getLong("time"));
					fragment.messages.add(record);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a parse failure, so page advances and any partly parsed items stay
			// in the list.
			fragment.adapter.notifyDataSetChanged();
			fragment.page++;
			fragment.canLoadMore = true;
		}

	}
}
