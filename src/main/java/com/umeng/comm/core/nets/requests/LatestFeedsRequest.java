/*
 * Fetches the latest feeds with a GET to v1/feeds/; the listener is typed for a FeedsResponse.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * The first page of the community's latest feeds.
 */
public class LatestFeedsRequest extends Request<FeedsResponse> {
    public LatestFeedsRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpMethod.GET, "v1/feeds/", listener);
    }

    @Override
    protected void prepareParams() {
        // count, taken from Constants.COUNT, is the only parameter prepared here.
        params.put("count", Constants.COUNT);
    }
}
