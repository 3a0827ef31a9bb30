package com.veltenex.Activity;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the comma-separated list of item ids for a tag and then loads the current item.
 */
class ListenerIdsLoadListener implements Response.Listener<String> {
    final ListenerActivity activity;

    ListenerIdsLoadListener(ListenerActivity listenerActivity) {
        this.activity = listenerActivity;
    }

    @Override
    public void onResponse(String response) {
        Log.i("ids", response);

        try {
            String ids = (new JSONObject(response)).getString("listenerListID");
            Log.i("ids", ids);
            // An empty list leaves listenerIds unset, so the next and previous handlers have nothing
            // to step through.
            if (ids == null || ids.trim().isEmpty()) {
                return;
            }

            this.activity.listenerIds = ids.split(",");
            // Must run before the request so currentIndex matches listenerId inside the new list.
            this.activity.findCurrentIndex();
            this.activity.requestListenerInfo("http://203.0.113.1:8088/listenerinfo", this.activity.listenerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
