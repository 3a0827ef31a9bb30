// Stand-in for the third-party sign-in SDK: no platform is contacted. Signing in with a platform
// gives this device one account there, made on first sign-in and kept in SharedPreferences; the
// profile is answered from that account. Callbacks run on the caller's thread. Test code may make
// the platform's page answer a cancel.
package com.umeng.login.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.login.bean.SHARE_MEDIA;
import com.umeng.login.controller.listener.SocializeListeners;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMAuthService {
    /** The user cancels on the platform's sign-in page (set by tests only). */
    public static boolean cancels;

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("umeng_login_accounts", Context.MODE_PRIVATE);
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        if (cancels) {
            listener.onCancel(platform);
            return;
        }
        SharedPreferences prefs = accounts(context);
        String uid = prefs.getString(platform.name(), null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(platform.name(), uid).commit();
        }
        Bundle value = new Bundle();
        value.putString("uid", uid);
        value.putString("openid", uid);
        listener.onComplete(value, platform);
    }

    /** Status 200 with the profile of the signed-in account; 401 and no profile before sign-in. */
    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        String uid = accounts(context).getString(platform.name(), null);
        Map<String, Object> info = new HashMap<String, Object>();
        if (uid == null) {
            listener.onComplete(401, info);
            return;
        }
        info.put("uid", uid);
        info.put("screen_name", platform.name().toLowerCase(Locale.ROOT) + "_" + uid.substring(0, 6));
        info.put("profile_image_url", "");
        // The stand-in account states no gender.
        info.put("gender", "");
        listener.onComplete(200, info);
    }
}
