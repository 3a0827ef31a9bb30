/*
 * One shared SDKManager of Pushable implementations, created at class load; CommonUtils reads its
 * selection after sign-in.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.push.Pushable;

/**
 * The push implementations of the community.
 */
public final class PushSDKManager extends SDKManager<Pushable> {
    private static final PushSDKManager sInstance = new PushSDKManager();

    public static PushSDKManager getInstance() {
        return sInstance;
    }
}
