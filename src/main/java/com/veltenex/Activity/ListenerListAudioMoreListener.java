/*
 * Handles each later page of the listener list. It appends the returned entries to the activity's
 * list, refreshes the adapter, advances the page counter and allows the next load.
 */
package com.veltenex.Activity;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.veltenex.model.Download;

class ListenerListAudioMoreListener implements Response.Listener<String> {
	final ListenerListActivity activity;

	ListenerListAudioMoreListener(ListenerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// A body shorter than 10 characters is taken to mean there is no more data. The loading
		// indicator is hidden, and page and canLoadMore stay unchanged.
		if (response.length() < 10) {
			Log.i("===跳出去了===", response);
			activity.loadingProgressBar.setVisibility(View.GONE);// 设置隐藏
			activity.loadingText.setVisibility(View.GONE);
		} else {
			try {
				JSONArray array = new JSONArray(response);
				int length = array.length();

				// A page with fewer than 10 entries is taken as the last one, so the indicator is
				// hidden but its entries are still added.
				if (length < 10) {
					activity.loadingProgressBar.setVisibility(View.GONE);// 设置隐藏
					activity.loadingText.setVisibility(View.GONE);
				}

				// For each Download item, icon goes to url, num goes to status and name goes to
				// savePath.
				for (int i = 0; i < length; i++) {
					JSONObject object = array.getJSONObject(i);
					Download item = new Download();
					item.setId(object.getInt("id"));
					item.setUrl(object.getString("icon"));
					item.setStatus(object.getInt("num"));
					item.setSavePath(object.getString("name"));
					activity.listenerList.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs even if parsing stopped partway, so entries read before the exception are
			// shown and the page still advances.
			activity.listAdapter.notifyDataSetChanged();
			activity.page++;
			activity.canLoadMore = true;
		}
	}
}
