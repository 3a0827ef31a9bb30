package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST-style request that sends the item id as the form parameter "id".
 */
class ListenerInfoRequest extends StringRequest {
    final ListenerActivity activity;
    final int id;

    ListenerInfoRequest(ListenerActivity listenerActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int id) {
        super(method, url, listener, errorListener);
        this.activity = listenerActivity;
        this.id = id;
    }

    /**
     * Supplies the form parameters for this request.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(this.id));
        return params;
    }
}
