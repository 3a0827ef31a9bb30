package com.veltenex.Activity;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.veltenex.model.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends the next page of videos when scrolling loads more.
 */
class ListenerListVideoMoreListener implements Response.Listener<String> {
    final ListenerListActivity activity;

    ListenerListVideoMoreListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
    }

    @Override
    public void onResponse(String response) {
        // A very short response means there is nothing more to load.
        if (response.length() < 10) {
            Log.i("===跳出去了===", response);
            this.activity.loadingProgressBar.setVisibility(View.GONE);
            this.activity.loadingText.setVisibility(View.GONE);
        } else {
            try {
                JSONArray items = new JSONArray(response);
                int count = items.length();
                // A page of fewer than 10 items is taken as the last one, so the loading footer is
                // hidden.
                if (count < 10) {
                    this.activity.loadingProgressBar.setVisibility(View.GONE);
                    this.activity.loadingText.setVisibility(View.GONE);
                }

                for (int i = 0; i < count; ++i) {
                    JSONObject item = items.getJSONObject(i);
                    Notice video = new Notice();
                    video.setId(item.getInt("id"));
                    video.setTitle(item.getString("icon"));
                    video.setDate(item.getString("size"));
                    video.setBody(item.getString("name"));
                    video.setUrl(item.getString("time"));
                    this.activity.videoList.add(video);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even after a parse error, keeping any items added before it.
            this.activity.videoAdapter.notifyDataSetChanged();
            this.activity.page++;
            // Loading is allowed again only after this page is handled.
            this.activity.canLoadMore = true;
        }
    }
}
