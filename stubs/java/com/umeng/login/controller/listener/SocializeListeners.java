// Stand-in for the third-party sign-in SDK: the sign-in and profile callbacks.
package com.umeng.login.controller.listener;

import android.os.Bundle;

import com.umeng.login.bean.SHARE_MEDIA;
import com.umeng.login.exception.LoginError;

import java.util.Map;

public class SocializeListeners {
    public interface UMAuthListener {
        void onStart(SHARE_MEDIA platform);

        void onError(LoginError e, SHARE_MEDIA platform);

        /** value holds "uid" and "openid". */
        void onComplete(Bundle value, SHARE_MEDIA platform);

        void onCancel(SHARE_MEDIA platform);
    }

    public interface UMDataListener {
        void onStart();

        /** status 200 with the profile: uid, screen_name, profile_image_url, gender. */
        void onComplete(int status, Map<String, Object> info);
    }
}
