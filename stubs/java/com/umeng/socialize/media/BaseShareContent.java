// Stand-in for the social share SDK: the text, title, link and image of one share.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
    public String text;
    public String title;
    public String targetUrl;
    public UMImage image;

    public void setShareContent(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    /** The platform this content is meant for. */
    public abstract SHARE_MEDIA getTargetPlatform();
}
