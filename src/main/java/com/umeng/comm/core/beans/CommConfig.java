package com.umeng.comm.core.beans;

import com.umeng.comm.core.sdkmanager.LoginSDKManager;

/**
 * Global configuration of the community SDK: the signed-in user and the login implementations.
 */
public class CommConfig {
    private static final CommConfig sConfig = new CommConfig();

    /** The signed-in community user; an empty user (no id) until someone signs in. */
    public CommUser loginedUser = new CommUser();

    public static CommConfig getConfig() {
        return sConfig;
    }

    public LoginSDKManager getLoginSDKManager() {
        return LoginSDKManager.getInstance();
    }
}
