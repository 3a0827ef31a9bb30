package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

/**
 * The callback types of the community SDK.
 */
public final class Listeners {

    private Listeners() {
    }

    /** Told when a fetch starts and given its result; both on the main thread. */
    public interface FetchListener<T> {
        void onStart();

        void onComplete(T response);
    }

    /** A FetchListener that only wants the result. */
    public static abstract class SimpleFetchListener<T> implements FetchListener<T> {
        @Override
        public void onStart() {
        }
    }

    /** Listener of a request answered with a plain Response. */
    public interface CommListener extends FetchListener<Response> {
    }
}
