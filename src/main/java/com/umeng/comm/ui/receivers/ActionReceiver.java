/*
 * A BroadcastReceiver that forwards each intent it receives to the ReceiverListener given at
 * construction. Which actions arrive depends on the filter it is registered with.
 */
package com.umeng.comm.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands every broadcast it receives on to its listener.
 */
public class ActionReceiver extends BroadcastReceiver {

    public interface ReceiverListener {
        void onNotify(Intent intent);
    }

    private final ReceiverListener mListener;

    public ActionReceiver(ReceiverListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.onNotify(intent);
    }
}
