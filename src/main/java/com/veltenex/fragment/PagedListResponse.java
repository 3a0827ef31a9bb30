/*
 * Handles the reply that sets up NewGameListFragment's list. It parses Category items into
 * gameList, attaches a loading footer, installs a new GameListAdapter and advances page.
 */
package com.veltenex.fragment;

import android.view.View;

import com.android.volley.Response;
import com.veltenex.adapter.GameListAdapter;
import com.veltenex.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PagedListResponse implements Response.Listener<String> {
    View footerView;
    final NewGameListFragment owner;

    PagedListResponse(NewGameListFragment newGameListFragment) {
        this.owner = newGameListFragment;
        // The footer is created when the listener is built, before any reply, so onResponse can
        // hide it.
        this.footerView = newGameListFragment.createLoadingFooter();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            int arrayLength = jsonArray.length();
            // Fewer than 10 items means no further page, so the footer is hidden; for example, 7
            // items hide it and 10 keep it.
            if (arrayLength < 10) {
                footerView.setVisibility(View.GONE);
            }
            for (int i = 0; i < arrayLength; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Category category = new Category();
                // Keys map crosswise: id to count, icon to description, name to title and title to
                // code.
                category.setCount(object.getInt("id"));
                category.setDescription(object.getString("icon"));
                category.setTitle(object.getString("name"));
                category.setCode(object.getString("title"));
                this.owner.gameList.add(category);
            }
            // The footer is added before setAdapter, the order that older ListView versions
            // require.
            this.owner.listView.addFooterView(footerView);
            this.owner.adapter = new GameListAdapter(owner.context, owner.gameList);
            this.owner.listView.setAdapter(owner.adapter);
            // page advances only after a full parse. A JSONException skips the footer, adapter and
            // page steps, but items parsed before the error stay in gameList.
            this.owner.page += 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
