package com.umeng.comm.core.nets.http;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

/**
 * This task used to notify the UI thread, the Http request is finished. 
 * The request would handle the response in the UI thread.
 */
class NotifyFinishTask implements Runnable {

    /**
     * Runs on the main thread and hands the response back to the request that produced it.
     */
    final Request request;
    final Response response;
    final HttpExecutor executor;
    NotifyFinishTask(HttpExecutor executor, Request request, Response response) {
        this.executor = executor;
        this.request = request;
        this.response = response;
    }
    /**
     * handle the response data.
     */
    @Override
    public void run() {
        // The response may be null, either from a null JSON body or from buildResponse returning
        // null, so deliverResponse has to handle null.
        request.deliverResponse(response);
    }
}
