/*
 * Thin wrapper over android.util.Log. e logs only the exception's toString, while
 * printStackTraceAndMore logs the full trace under the fixed TaeSdk tag.
 */
package com.taobao.tae.sdk.util;

import android.util.Log;

/**
 * SDK 日志
 */
public final class TaeSdkLog {
    private static final String TAG = "TaeSdk";

    private TaeSdkLog() {
    }

    public static boolean isLogEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t));
    }

    /** 整个异常栈，连同各层 cause */
    public static void printStackTraceAndMore(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }
}
