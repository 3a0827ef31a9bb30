/*
 * Appends the next page of videos to VideoListFragment's items, advances its page and allows
 * another load-more; a short or small reply hides the footer's progress bar and text.
 */
package com.veltenex.fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.veltenex.model.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadMoreSuccessListener implements Response.Listener<String> {
	final VideoListFragment fragment;

	LoadMoreSuccessListener(VideoListFragment videoListFragment) {
		this.fragment = videoListFragment;
	}

	@Override
	public void onResponse(String response) {
		// A reply under 10 characters, such as "[]", counts as no more data. The footer is hidden
		// and canLoadMore stays false, so no further page is requested.
		if (response.length() < 10) {
			Log.i("===跳出去了===", response);
			fragment.loadingProgressBar.setVisibility(View.GONE);
			fragment.loadingText.setVisibility(View.GONE);
		} else {
			try {
				JSONArray jsonArray = new JSONArray(response);
				int size = jsonArray.length();
				// Fewer than 10 entries is taken as the last page. The footer is hidden, but those
				// rows are still added.
				if (size < 10) {
					fragment.loadingProgressBar.setVisibility(View.GONE);
					fragment.loadingText.setVisibility(View.GONE);
				}
				for (int i = 0; i < size; i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Notice notice = new Notice();
					notice.setId(object.getInt("id"));
					notice.setTitle(object.getString("icon"));
					notice.setDate(object.getString("size"));
					notice.setBody(object.getString("name"));
					notice.setUrl(object.getString("time"));
					fragment.items.add(notice);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// These run after the catch too, so rows parsed before a bad entry are kept, and the
			// page still advances.
			fragment.adapter.notifyDataSetChanged();
			fragment.page++;
			fragment.canLoadMore=true;
		}

	}

}
