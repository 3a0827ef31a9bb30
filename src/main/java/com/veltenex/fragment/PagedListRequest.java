/*
 * StringRequest that sends a type and an index as form parameters for NewGameListFragment's list
 * fetches.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PagedListRequest extends StringRequest {
    final int index;
    final NewGameListFragment owner;
    final int type;

    PagedListRequest(NewGameListFragment newGameListFragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type, int index) {
        super(method, url, listener, errorListener);
        this.owner = newGameListFragment;
        this.type = type;
        this.index = index;
    }

    /**
     * Volley reads getParams only to build the body of POST or PUT requests, so the caller's
     * method decides whether these are sent. For example, type 2 and index 10 become type=2 and
     * index=10.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(this.type));
        map.put("index", String.valueOf(this.index));
        return map;
    }
}
