/*
 * Resolves resource ids by type and name within the app's package, using the context that
 * initContext stores. initContext must run before any lookup.
 */
package com.umeng.comm.core.utils;

import android.content.Context;

/**
 * Finds the app's resources by name; CommunityFactory.getCommSDK gives it the context.
 */
public final class ResFinder {
    static Context sContext;

    private ResFinder() {
    }

    public static void initContext(Context context) {
        // Keeps the application context, so a passed Activity is not held by the static field.
        sContext = context.getApplicationContext();
    }

    private static int find(String type, String name) {
        // getIdentifier gives 0 when no resource of that type and name exists.
        return sContext.getResources().getIdentifier(name, type, sContext.getPackageName());
    }

    public static String getString(String name) {
        return sContext.getString(find("string", name));
    }

    public static int getId(String name) {
        return find("id", name);
    }

    public static int getLayout(String name) {
        return find("layout", name);
    }

    public static int getStyle(String name) {
        return find("style", name);
    }
}
