/*
 * One shared SDKManager of Loginable implementations, created at class load and reached through
 * getInstance.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

/**
 * The login implementations of the community.
 */
public final class LoginSDKManager extends SDKManager<Loginable> {
    private static final LoginSDKManager sInstance = new LoginSDKManager();

    public static LoginSDKManager getInstance() {
        return sInstance;
    }
}
