// Stand-in for the third-party sign-in SDK: the handlers by request code. The stand-in signs in
// with every platform, so each has its handler.
package com.umeng.login.bean;

import android.util.SparseArray;

import com.umeng.login.sso.UMSsoHandler;

public class SocializeConfig {
    private static final SocializeConfig config = new SocializeConfig();

    private final SparseArray<UMSsoHandler> handlers = new SparseArray<UMSsoHandler>();

    private SocializeConfig() {
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            handlers.put(platform.getReqCode(), new UMSsoHandler(platform));
        }
    }

    public static SocializeConfig getSocializeConfig() {
        return config;
    }

    /** The handler registered under reqCode, or null. */
    public UMSsoHandler getSsoHandler(int reqCode) {
        return handlers.get(reqCode);
    }
}
