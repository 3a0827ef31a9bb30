/*
 * Handles each later page of the article list. It appends the entries to activity.items, refreshes
 * the adapter, advances pageIndex and allows the next load.
 */
package com.veltenex.Activity;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.veltenex.model.Course;

class WenzhangListPageResponseListener implements Response.Listener<String> {
	final WenzhangListActivity activity;

	WenzhangListPageResponseListener(WenzhangListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// A body under 10 characters means there are no more articles. The loading indicator is
		// hidden, and pageIndex and canLoadMore stay unchanged.
		if (response.length() < 10) {
			Log.i("===跳出去了===", response);
			activity.loadingProgress.setVisibility(View.GONE);// 设置隐藏
			activity.loadingText.setVisibility(View.GONE);
		} else {
			try {
				JSONArray array = new JSONArray(response);
				int length = array.length();
				// Fewer than 10 entries marks the last page, so the indicator is hidden but the
				// entries are still added.
				if (length < 10) {
					activity.loadingProgress.setVisibility(View.GONE);// 设置隐藏
					activity.loadingText.setVisibility(View.GONE);
				}

				// The fields map the same way as on the first page, so the item click listener
				// reads them back consistently.
				for (int i = 0; i < length; i++) {
					JSONObject object = array.getJSONObject(i);
					Course item = new Course();
					item.setId(object.getInt("wenzhangID"));
					item.setName(object.getString("wenzhangName"));
					item.setCover(object.getString("wenzhangTitle"));
					item.setAuthor(object.getString("wenzhangUrl"));
					item.setDesc(object.getString("wenzhangImage"));
					activity.items.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs even after a parse error, so entries read before the error are kept and
			// the page still advances.
			activity.adapter.notifyDataSetChanged();
			activity.pageIndex++;
			activity.canLoadMore = true;
		}
	}
}
