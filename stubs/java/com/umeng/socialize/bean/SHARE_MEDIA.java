// Stand-in for the social share SDK: the platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /** WeChat chat with a friend. */
    WEIXIN,
    /** WeChat Moments. */
    WEIXIN_CIRCLE
}
