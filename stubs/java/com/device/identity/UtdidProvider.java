/*
 * Stand-in for the device id provider: a random id made once and kept in the app's preferences.
 */
package com.device.identity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UtdidProvider {

    private UtdidProvider() {
    }

    public static synchronized String getUtdid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String utdid = preferences.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("utdid", utdid).commit();
        }
        return utdid;
    }
}
