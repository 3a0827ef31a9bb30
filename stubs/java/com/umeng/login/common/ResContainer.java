// Stand-in for the third-party sign-in SDK: finds the app's resources by type and name.
package com.umeng.login.common;

import android.content.Context;

import java.util.Locale;

public class ResContainer {
    public enum ResType {
        LAYOUT, ID, DRAWABLE, STRING
    }

    /** The resource id, or 0 when the app has no such resource. */
    public static int getResourceId(Context context, ResType type, String name) {
        return context.getResources().getIdentifier(name, type.name().toLowerCase(Locale.ROOT), context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getResourceId(context, ResType.STRING, name));
    }
}
