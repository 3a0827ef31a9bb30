/*
 * Parses the first page of videos from a JSON array and appends each entry to the fragment's
 * items. It then attaches the footer and adapter and advances the page counter. The footer is
 * built when the listener is created, so it exists before any response arrives.
 */
package com.veltenex.fragment;

import android.view.View;

import com.android.volley.Response;
import com.veltenex.adapter.FilmListAdapter;
import com.veltenex.model.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AllVideoListResponseListener implements Response.Listener<String> {

    final AllVideoListFragment owner;
    View footerView;

    AllVideoListResponseListener(AllVideoListFragment owner) {
        this.owner = owner;
        footerView = owner.createFooterView();
    }

    @Override
    public void onResponse(String response) {
        try {
            // If parsing fails, control jumps to the catch before the footer, adapter and page are
            // set, so the adapter stays null and no more pages are requested.
            JSONArray array = new JSONArray(response);
            int length = array.length();
            //隐藏底部进度显示
            if (length < 10) {
                footerView.setVisibility(View.GONE);
            }
            for (int i = 0; i < length; i++) {
                JSONObject object = array.getJSONObject(i);
                Notice notice = new Notice();
                notice.setId(object.getInt("id"));
                notice.setTitle(object.getString("icon"));
                notice.setDate(object.getString("size"));
                notice.setBody(object.getString("name"));
                notice.setUrl(object.getString("time"));

                owner.items.add(notice);
            }

            // The footer is attached before setAdapter so the ListView wraps the adapter together
            // with it.
            owner.listView.addFooterView(footerView);

            owner.adapter = new FilmListAdapter(owner.context, owner.items);

            owner.listView.setAdapter(owner.adapter);

            // After the first page this becomes 1, the index the next request sends.
            owner.page++;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
