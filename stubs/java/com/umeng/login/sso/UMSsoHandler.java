// Stand-in for the third-party sign-in SDK: the sign-in handler of one platform.
package com.umeng.login.sso;

import com.umeng.login.bean.SHARE_MEDIA;

public class UMSsoHandler {
    public final SHARE_MEDIA platform;

    public UMSsoHandler(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
