/*
 * Appends a following page of Category items to NewGameListFragment's gameList, refreshes the
 * adapter and advances page. A reply shorter than 10 characters, or one holding fewer than 10
 * items, hides the loading progress and text to mark the end of the list.
 */
package com.veltenex.fragment;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.veltenex.model.Category;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PagedListUpdateResponse  implements Response.Listener<String> {
    final NewGameListFragment owner;

    PagedListUpdateResponse(NewGameListFragment newGameListFragment) {
        this.owner = newGameListFragment;
    }

    @Override
    public void onResponse(String response) {
        // A short string such as [] (2 characters) counts as no more data. hasMore is not set back
        // to true here, unlike after a parsed reply.
        if (response.length() < 10) {
            Log.i("===跳出去了===", response);
            this.owner.loadingProgress.setVisibility(View.GONE);
            this.owner.loadingText.setVisibility(View.GONE);
        } else {
            try {
                JSONArray jsonArray = new JSONArray(response);
                int arrayLength = jsonArray.length();
                // A page of fewer than 10 items is the last. For example, 6 items are still added,
                // but the loading indicators are hidden.
                if (arrayLength < 10) {
                    this.owner.loadingProgress.setVisibility(View.GONE);
                    this.owner.loadingText.setVisibility(View.GONE);
                }
                for (int i = 0; i < arrayLength; i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Category category = new Category();
                    // Same key mapping as PagedListResponse: id to count, icon to description,
                    // name to title and title to code.
                    category.setCount(object.getInt("id"));
                    category.setDescription(object.getString("icon"));
                    category.setTitle(object.getString("name"));
                    category.setCode(object.getString("title"));
                    this.owner.gameList.add(category);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These steps sit after the catch, so they run even when parsing failed partway. The
            // adapter shows whatever was added, page still advances and hasMore becomes true.
            this.owner.adapter.notifyDataSetChanged();
            this.owner.page += 1;
            this.owner.hasMore = true;
        }
    }
}
