// Stand-in for the usage-analytics SDK: nothing is recorded or sent; in debug mode each call is logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Unlike the analytics SDK, no session is timed and nothing is queued or uploaded; calls only log.
 */
public class MobclickAgent {
    private static boolean debug;

    private static void log(String event) {
        if (debug) {
            Log.d("MobclickAgent", event);
        }
    }

    public static void setDebugMode(boolean on) {
        debug = on;
    }

    public static void updateOnlineConfig(Context context) {
        log("updateOnlineConfig");
    }

    public static void openActivityDurationTrack(boolean track) {
        log("openActivityDurationTrack " + track);
    }

    public static void onPageStart(String page) {
        log("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        log("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        log("onKillProcess");
    }
}
