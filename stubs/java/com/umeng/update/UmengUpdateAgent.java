// Stand-in for the app-update SDK: the check contacts no server and always finds no newer version.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    private static boolean onlyWifi = true;

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "no update for " + context.getPackageName() + (onlyWifi ? " (Wi-Fi only)" : ""));
    }
}
