/*
 * Sends the same POST form body as the first-page request: the tag as "type" and the current page
 * as "index". This request goes out when the list stops on its footer.
 */
package com.veltenex.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class MoreVideosRequest extends StringRequest {

    private final AllVideoListFragment owner;
    private final int type;
    private final int index;


    MoreVideosRequest(AllVideoListFragment owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, int type, int index) {
        super(method, url, listener, errorListener);
        this.owner = owner;

        this.type = type;
        this.index = index;
    }

    /**
     * Example: tag 3 on the third page sends type "3" and index "2", because page counts from 0.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("index", String.valueOf(index));
        return map;
    }
}
