/*
 * Handles the first game-list page by parsing the JSON array into Category objects in gameList. It
 * then adds the footer, installs a new GameListAdapter and advances page. A page of fewer than ten
 * rows hides the footer, since no later page is expected.
 */
package com.veltenex.fragment;

import android.view.View;

import com.android.volley.Response.Listener;
import com.veltenex.adapter.GameListAdapter;
import com.veltenex.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GameListFirstPageListener implements Listener<String> {
	final GameListFragment fragment;
	View footerView;

	GameListFirstPageListener(GameListFragment fragment) {
		this.fragment = fragment;
		// createLoadingFooter also sets the fragment's progress bar and text fields, which the
		// append listener hides later.
		footerView = fragment.createLoadingFooter();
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
				Category game = new Category();
				game.setCount(jsonObject.getInt("id"));
				game.setDescription(jsonObject.getString("icon"));
				game.setTitle(jsonObject.getString("name"));
				game.setCode(jsonObject.getString("title"));
				fragment.gameList.add(game);
			}
			// The footer is added before setAdapter, which older ListView versions require.
			fragment.listView.addFooterView(footerView);
			fragment.adapter = new GameListAdapter(fragment.context,
					fragment.gameList);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.page++;
		} catch (JSONException e) {
			// On a parse error no adapter is set, so scrolling never triggers more pages.
			e.printStackTrace();
		}
	}
}
