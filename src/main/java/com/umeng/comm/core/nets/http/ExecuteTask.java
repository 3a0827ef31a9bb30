package com.umeng.comm.core.nets.http;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

/**
 * This is the task which execute the Http request and deliver the http response to the UI. The task
 * would run in the worker thread.
 */
class ExecuteTask implements Runnable {

    /**
     * Raw types, because the executor runs requests of any response type.
     */
    final Request request;
    final HttpExecutor executor;

    ExecuteTask(HttpExecutor executor, Request request) {
        this.executor = executor;
        this.request = request;
    }

    /**
     * Send the http request, and deliver the result to the UI.
     */
    @Override
    public void run() {
        // Notify the request is about to be executed.
        executor.notifyStart(request);
        //send the Http request
        Response response = executor.sendRequest(request);
        // Notify the listener that the request is finished.
        executor.notifyFinish(request, response);
    }

}
