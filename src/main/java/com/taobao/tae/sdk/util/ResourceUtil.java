/*
 * Looks up the host app's resources by type and name through TaeSdk.context. getIdentifier returns
 * 0 when nothing matches, and getString then throws Resources.NotFoundException.
 */
package com.taobao.tae.sdk.util;

import com.taobao.tae.sdk.TaeSdk;

/**
 * 按名字找应用的资源
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getIdentifier(String type, String name) {
        return TaeSdk.context.getResources().getIdentifier(name, type,
                TaeSdk.context.getPackageName());
    }

    public static String getString(String name) {
        return TaeSdk.context.getString(getIdentifier("string", name));
    }
}
