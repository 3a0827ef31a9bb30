/*
 * Gives the app a CommunitySDK after passing the context to ResFinder.
 */
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.utils.ResFinder;

/**
 * Gives the app a CommunitySDK.
 */
public final class CommunityFactory {
    private CommunityFactory() {
    }

    public static CommunitySDK getCommSDK(Context context) {
        // ResFinder gets the context before the SDK is built, and each call builds a new
        // CommunitySDK rather than reusing one.
        ResFinder.initContext(context);
        return new CommunitySDK(context);
    }
}
