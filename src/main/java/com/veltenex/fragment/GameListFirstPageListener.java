package com.veltenex.fragment;

import android.view.View;

import com.android.volley.Response.Listener;
import com.veltenex.adapter.GameListAdapter;
import com.veltenex.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the adapter from the first page; the append listener later assumes this adapter exists.
 */
class GameListFirstPageListener implements Listener<String> {
	final GameListFragment fragment;
	View footerView;

	GameListFirstPageListener(GameListFragment fragment) {
		this.fragment = fragment;
		footerView = fragment.createLoadingFooter();
	}

	@Override
	public void onResponse(String arg0) {
		try {
			JSONArray jSONArray = new JSONArray(arg0);
			JSONObject jSONObject;
			int length = jSONArray.length();
			// Fewer than 10 games means a single page, so the footer is hidden.
			if (length < 10) {
				footerView.setVisibility(View.GONE);
			}
			for (int i = 0; i < length; i++) {
				jSONObject = jSONArray.getJSONObject(i);
				Category gamelist = new Category();
				// The setters are reused for other fields: count holds the id and code holds the
				// title.
				gamelist.setCount(jSONObject.getInt("id"));
				gamelist.setDescription(jSONObject.getString("icon"));
				gamelist.setTitle(jSONObject.getString("name"));
				gamelist.setCode(jSONObject.getString("title"));
				fragment.gameList.add(gamelist);
			}
			// The footer is added before setAdapter, then page moves to 1.
			fragment.listView.addFooterView(footerView);
			fragment.adapter = new GameListAdapter(fragment.context,
					fragment.gameList);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.page++;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
