package com.umeng.comm.core.login;

import android.content.Context;

/**
 * A login implementation the app registers with LoginSDKManager.addImpl: signs a user in with
 * a third-party account and reports the user to the listener.
 */
public interface Loginable {
    void login(Context context, LoginListener listener);
}
