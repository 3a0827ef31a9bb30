/*
 * Shows short toasts. toastOnUIThread posts to the main looper, so it can be called from any
 * thread, and it uses ResFinder's stored context.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts, from any thread.
 */
public final class ToastMsg {
    /**
     * Bound to the main looper at class load.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private ToastMsg() {
    }

    public static void toastOnUIThread(final String msg) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ResFinder.sContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the toast directly, so it must be called on the UI thread. The text is found by
     * resource name through ResFinder.
     */
    public static void showShortMsgByResName(Context context, String name) {
        Toast.makeText(context, ResFinder.getString(name), Toast.LENGTH_SHORT).show();
    }
}
