package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for one page of a list, sending "type" and the page "index".
 */
class ListenerListAudioMoreRequest extends StringRequest {
    final ListenerListActivity activity;
    final int type;
    final int index;

    ListenerListAudioMoreRequest(ListenerListActivity listenerListActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type, int index) {
        super(method, url, listener, errorListener);
        this.activity = listenerListActivity;
        this.type = type;
        this.index = index;
    }

    /**
     * Supplies the type and page index as decimal text.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(this.type));
        params.put("index", String.valueOf(this.index));
        return params;
    }
}
