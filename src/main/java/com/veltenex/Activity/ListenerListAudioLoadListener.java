package com.veltenex.Activity;

import android.view.View;

import com.android.volley.Response;
import com.veltenex.adapter.ListenerAdapter;
import com.veltenex.model.Download;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the first page of an audio list, adds the loading footer and sets the adapter.
 */
class ListenerListAudioLoadListener implements Response.Listener<String> {
    final ListenerListActivity activity;
    final int type;
    View footer;

    ListenerListAudioLoadListener(ListenerListActivity listenerListActivity, int type) {
        this.activity = listenerListActivity;
        this.type = type;
        this.footer = this.activity.createLoadingView();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray items = new JSONArray(response);
            int count = items.length();
            if (count < 10) {
                // A short first page hides the footer, so no more pages seem to exist.
                this.footer.setVisibility(View.GONE);
            }

            for (int i = 0; i < count; ++i) {
                JSONObject item = items.getJSONObject(i);
                Download listener = new Download();
                listener.setId(item.getInt("id"));
                listener.setUrl(item.getString("icon"));
                listener.setStatus(item.getInt("num"));
                listener.setSavePath(item.getString("name"));
                this.activity.listenerList.add(listener);
            }

            // The footer is added before setAdapter, which older list views require.
            this.activity.listView.addFooterView(this.footer);
            this.activity.listAdapter = new ListenerAdapter(this.activity.getApplicationContext(), this.activity.listenerList, this.type);
            this.activity.listView.setAdapter(this.activity.listAdapter);
            // Counts the first page as loaded, so the next request asks for the following one.
            this.activity.page++;
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.loadingAnimation.stop();
            this.activity.loadingImage.clearAnimation();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
