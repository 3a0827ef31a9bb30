/*
 * Turns the first forum page, a JSON array, into Record objects and appends them to the activity's
 * comments list. It then attaches the footer, builds a new MessageAdapter over the list and swaps
 * the loading animation for the forum layout. Each element's "content", "state" and "time" become
 * the record's name, id and timestamp. A malformed reply stops at the exception, so the loading
 * view stays up.
 */
package com.veltenex.Activity;

import android.view.View;

import com.android.volley.Response;
import com.veltenex.adapter.MessageAdapter;
import com.veltenex.model.Record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ForumListResponseListener implements Response.Listener<String> {

	final ForumActivity activity;
	View footerView;

	ForumListResponseListener(ForumActivity activity) {
		this.activity = activity;
		this.footerView = activity.createFooterView();
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray array = new JSONArray(response);
			int size = array.length();
			// A first page with fewer than 10 records, for example 7, hides the footer at once.
			if (size < 10) {
				footerView.setVisibility(View.GONE);
			}
			for (int i = 0; i < size; i++) {
				JSONObject obj = array.getJSONObject(i);
				Record c = new Record();
				c.setName(obj.getString("content"));
				c.setId(obj.getInt("state"));
				c.setTimestamp(obj.getLong("time"));
				activity.comments.add(c);
			}
			activity.listView.addFooterView(footerView);
			activity.adapter = new MessageAdapter(activity.getApplicationContext(), activity.comments);
			activity.listView.setAdapter(activity.adapter);
			activity.pageIndex++;
			activity.loadingLayout.setVisibility(View.GONE);
			activity.loadingAnimation.stop();
			activity.loadingImage.clearAnimation();

			activity.forumAllLayout.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
