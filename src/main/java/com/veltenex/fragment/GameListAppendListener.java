/*
 * Handles a later page of the game list: a JSON array becomes Category objects appended to
 * gameList. It then refreshes the adapter, advances page and sets hasMore back to true so the next
 * stop at the footer can request again. A body under ten characters, or a page of fewer than ten
 * rows, hides the footer's progress bar and text.
 */
package com.veltenex.fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response.Listener;
import com.veltenex.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameListAppendListener implements Listener<String> {

	final GameListFragment fragment;

	GameListAppendListener(GameListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		// A short body counts as no more data. The footer is hidden, and page and hasMore stay
		// unchanged, so no further request is made.
		if (response.length() < 10) {
			Log.i("===跳出去了===", response);
			fragment.loadingProgress.setVisibility(View.GONE);
			fragment.loadingText.setVisibility(View.GONE);
		} else {
			try {
				JSONArray jsonArray = new JSONArray(response);
				JSONObject jsonObject;
				int length = jsonArray.length();
				if (length < 10) {
					fragment.loadingProgress.setVisibility(View.GONE);
					fragment.loadingText.setVisibility(View.GONE);
				}
				for (int i = 0; i < length; i++) {
					jsonObject = jsonArray.getJSONObject(i);
					// JSON fields are mapped as id to count, icon to description, name to title
					// and title to code. The click listeners read count as the game id.
					Category game = new Category();
					game.setCount(jsonObject.getInt("id"));
					game.setDescription(jsonObject.getString("icon"));
					game.setTitle(jsonObject.getString("name"));
					game.setCode(jsonObject.getString("title"));
					fragment.gameList.add(game);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// This runs even after a JSONException, so rows parsed before the failure are kept and
			// page still advances.
			fragment.adapter.notifyDataSetChanged();
			fragment.page++;
			fragment.hasMore = true;
		}

	}
}
