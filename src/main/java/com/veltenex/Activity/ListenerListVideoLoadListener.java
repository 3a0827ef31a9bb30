package com.veltenex.Activity;

import android.view.View;

import com.android.volley.Response;
import com.veltenex.adapter.FilmListAdapter;
import com.veltenex.model.Notice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the first page of a video list, adds the loading footer and sets videoAdapter.
 */
class ListenerListVideoLoadListener implements Response.Listener<String> {
    final ListenerListActivity activity;
    View footer;

    ListenerListVideoLoadListener(ListenerListActivity listenerListActivity) {
        this.activity = listenerListActivity;
        this.footer = this.activity.createLoadingView();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray items = new JSONArray(response);
            int count = items.length();
            // Fewer than 10 items means this is the only page, so the footer is hidden.
            if (count < 10) {
                this.footer.setVisibility(View.GONE);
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

            // The footer is added before setAdapter, which older list views require.
            this.activity.listView.addFooterView(this.footer);
            // The adapter holds the same videoList that later pages append to.
            this.activity.videoAdapter = new FilmListAdapter(this.activity.getApplicationContext(), this.activity.videoList);
            this.activity.listView.setAdapter(this.activity.videoAdapter);
            this.activity.page++;
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.loadingAnimation.stop();
            this.activity.loadingImage.clearAnimation();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
