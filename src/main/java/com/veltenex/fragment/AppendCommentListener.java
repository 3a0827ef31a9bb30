/*
 * Handles the response to a later comment page for ForumFragment by parsing a JSON array into
 * Record objects appended to fragment.messages. It then refreshes the adapter, advances page and
 * sets canLoadMore so the next footer stop can request again. An empty-looking body or a page of
 * fewer than ten rows hides the footer's progress bar and text.
 */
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
	public void onResponse(String response) {
		// A body under ten characters counts as no more data. The footer is hidden, and page and
		// canLoadMore stay unchanged, so no further page is asked for.
		if (response.length() < 10) {
			Log.i("===跳出去了===", response);
			fragment.loadingProgressBar.setVisibility(View.GONE);
			fragment.loadingText.setVisibility(View.GONE);
		} else {
			try {
				JSONArray jsonArray = new JSONArray(response);
				JSONObject jsonObject;
				int length = jsonArray.length();
				// A page of fewer than ten rows is taken as the last one.
				if (length < 10) {
					fragment.loadingProgressBar.setVisibility(View.GONE);
					fragment.loadingText.setVisibility(View.GONE);
				}
				for (int i = 0; i < length; i++) {
					jsonObject = jsonArray.getJSONObject(i);
					Record record = new Record();
					record.setName(jsonObject.getString("content"));
					record.setId(jsonObject.getInt("state"));
					record.setTimestamp(jsonObject.getLong("time"));
					fragment.messages.add(record);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs even after a JSONException, so rows parsed before the bad element stay in
			// the list and page still advances.
			fragment.adapter.notifyDataSetChanged();
			fragment.page++;
			fragment.canLoadMore = true;
		}

	}
}
