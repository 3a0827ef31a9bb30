/*
 * A Volley string request whose POST form body carries the tag as "type" and the page number as
 * "index".
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class AllVideoListRequest extends StringRequest {

    private final AllVideoListFragment owner;
    private final int type;
    private final int index;


    AllVideoListRequest(AllVideoListFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type, int index) {
        super(method, url, listener, errorListener);

        this.owner = owner;
        this.type = type;
        this.index = index;
    }

    /**
     * Volley calls this to build the POST body; both ints become decimal strings, so type 3 and
     * index 0 are sent as "3" and "0".
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("index", String.valueOf(index));
        return map;
    }
}
