/*
 * Handles the first-page reply. It parses the JSON array into Notice rows in the fragment's items,
 * adds the loading footer, creates the FilmListAdapter and advances page so load-more asks for the
 * next page.
 */
package com.veltenex.fragment;

import android.view.View;

import com.android.volley.Response;
import com.veltenex.adapter.FilmListAdapter;
import com.veltenex.model.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoListSuccessListener implements Response.Listener<String> {
	View loadingView;
	final VideoListFragment fragment;

	VideoListSuccessListener(VideoListFragment videoListFragment) {
		this.fragment = videoListFragment;
		// The footer is made when the listener is built, before the request is sent.
		// createLoadingView also stores the footer's progress bar and text in the fragment.
		loadingView = fragment.createLoadingView();
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			int size = jsonArray.length();
			// Fewer than 10 entries means there is no next page, so the footer is hidden.
			if (size < 10) {
				loadingView.setVisibility(View.GONE);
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
			// The footer is added before setAdapter, which older ListView versions require. If
			// parsing fails, none of these steps run and adapter stays null.
			fragment. listView.addFooterView(loadingView);
			fragment.adapter = new FilmListAdapter(fragment.context,fragment. items);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.page++;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
	}

	

}
