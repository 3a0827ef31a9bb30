/*
 * Appends a later forum page to the activity's comments and refreshes the existing adapter. It
 * then advances pageIndex and sets canLoadMore true, so the next stop at the footer may request
 * again.
 */
package com.veltenex.Activity;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.veltenex.model.Record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForumPageResponseListener implements Response.Listener<String> {

	final ForumActivity activity;

	ForumPageResponseListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// A body under 10 characters is taken as no data. The footer is hidden and canLoadMore
		// stays false, so no later page is requested.
		if (response.length() < 10) {
			Log.i("===跳出去了===", response);
			activity.footerProgress.setVisibility(View.GONE);
			activity.footerText.setVisibility(View.GONE);
		} else {
			try {
				JSONArray array = new JSONArray(response);
				int size = array.length();
				if (size < 10) {
					activity.footerProgress.setVisibility(View.GONE);
					activity.footerText.setVisibility(View.GONE);
				}
				for (int i = 0; i < size; i++) {
					JSONObject obj = array.getJSONObject(i);
					Record c = new Record();
					c.setName(obj.getString("content"));
					c.setId(obj.getInt("state"));
					c.setTimestamp(obj.getLong("time"));
					activity.comments.add(c);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs even after a parse error, so records added before the bad element stay in
			// the list.
			activity.adapter.notifyDataSetChanged();
			activity.pageIndex++;
			activity.canLoadMore = true;
		}
	}

}
