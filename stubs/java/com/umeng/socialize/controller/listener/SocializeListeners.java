// Stand-in for the social share SDK: the share callback.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
    public interface SnsPostListener {
        void onStart();

        /** status 200 means the share was done. */
        void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
    }
}
