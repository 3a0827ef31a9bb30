package com.veltenex.Activity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request that sends the listening type as the form parameter "type".
 */
class ListenerTypeRequest extends StringRequest {
    final ListenerActivity activity;
    final int type;

    ListenerTypeRequest(ListenerActivity listenerActivity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type) {
        super(method, url, listener, errorListener);
        this.activity = listenerActivity;
        this.type = type;
    }

    /**
     * Supplies the form parameters; the type goes as its decimal text.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(this.type));
        return params;
    }
}
