// Stand-in for the third-party sign-in SDK: the platforms a user can sign in with, each with the
// request code its sign-in handler is registered under.
package com.umeng.login.bean;

public enum SHARE_MEDIA {
    SINA(5650), QQ(5658), WEIXIN(10086);

    private final int reqCode;

    SHARE_MEDIA(int reqCode) {
        this.reqCode = reqCode;
    }

    public int getReqCode() {
        return reqCode;
    }
}
