package com.umeng.comm.core.nets.http;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;

/**
 * This Task is used to notify the start state to the UIs.
 */
class NotifyStartTask implements Runnable {

    /**
     * Runs on the main thread and calls the request's listener, if it has one.
     */
    final Request request;
    final HttpExecutor executor;

    NotifyStartTask(HttpExecutor executor, Request request) {
        this.executor = executor;
        this.request = request;
    }

    /**
     * Notify the outside listener and perform the startup logic.
     */
    @Override
    public void run() {
        // A request with no listener gets no start callback, and nothing fails.
        Listeners.FetchListener fetchListener = request.getListener();
        if (fetchListener != null) {
            fetchListener.onStart();
        }
    }
}
