/*
 * StringRequest for following pages that posts type and index as form parameters, the same way
 * PagedListRequest does.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PagedUpdateRequest extends StringRequest {
    final int index;
    final NewGameListFragment owner;
    final int type;

    PagedUpdateRequest(NewGameListFragment newGameListFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type, int index) {
        super(method, url, listener, errorListener);
        this.owner = newGameListFragment;
        this.type = type;
        this.index = index;
    }

    /**
     * Volley sends getParams as a body only for POST or PUT, so the caller's method decides
     * whether these reach the server. Both values go as decimal text; for example, index 20 is
     * sent as 20.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(this.type));
        params.put("index", String.valueOf(this.index));
        return params;
    }
}
