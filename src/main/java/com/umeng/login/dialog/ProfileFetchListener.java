/*
 * Handles the result of the profile request started by LoginDialog.fetchUserInfo. onStart notifies
 * the dialog's listener and shows the progress dialog. onComplete dismisses the progress dialog,
 * then closes the login dialog on status 200 or shows a toast with the failing status. In both
 * cases it passes the status and a CommUser built from the profile map to the listener. buildUser
 * reads uid, screen_name, profile_image_url and gender, and picks the id and Source by platform.
 */
package com.umeng.login.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.login.bean.SHARE_MEDIA;
import com.umeng.login.common.ResContainer;
import com.umeng.login.controller.listener.SocializeListeners;

import java.util.Map;

class ProfileFetchListener implements SocializeListeners.UMDataListener {
    final Context context;

    final ProgressDialog progressDialog;

    final LoginDialog loginDialog;

    final LoginListener listener;

    final SHARE_MEDIA media;

    ProfileFetchListener(LoginDialog loginDialog, ProgressDialog progressDialog, Context context,
                         LoginListener loginListener, SHARE_MEDIA platform) {
        this.loginDialog = loginDialog;
        this.progressDialog = progressDialog;
        this.context = context;
        this.listener = loginListener;
        this.media = platform;
    }

    @Override
    public void onStart() {
        if (loginDialog.loginListener != null) {
            loginDialog.loginListener.onStart();
        }
        progressDialog.show();
    }

    /**
     * Logs each profile entry at debug level as "key = value".
     */
    private void printMap(String platformName, Map<String, Object> info) {
        for (String key : info.keySet()) {
            Log.d("", "### " + key + " = " + info.get(key));
        }
    }

    private String getMapString(Map<String, Object> info, String key) {
        // A present value is cast to String; a missing key yields "".
        return info.containsKey(key) ? (String) info.get(key) : "";
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        progressDialog.dismiss();
        // Only 200 counts as success. On any other status the login dialog stays open so another
        // platform can be tried.
        if (status == 200) {
            printMap("", info);
            loginDialog.dismiss();
        } else {
            String errorMsg = ResContainer.getString(context, "umeng_socialize_fetch_info_failed");
            String toastMsg = errorMsg + " : " + status;
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
        }

        if (listener != null) {
            // The user is built even on failure; a null or empty map gives a blank CommUser.
            listener.onComplete(status, buildUser(info));
        }

    }

    private CommUser buildUser(Map<String, Object> info) {
        CommUser user = new CommUser();
        if (info == null || info.size() == 0) {
            return user;
        }
        // String.valueOf turns a missing uid into "null". For WEIXIN and QQ this default is
        // replaced by the openId saved in LoginAuthListener.onComplete.
        user.id = String.valueOf(info.get("uid"));

        if (media == SHARE_MEDIA.SINA) {
            user.source = Source.SINA;
        } else if (media == SHARE_MEDIA.WEIXIN) {
            user.source = Source.WEIXIN;
            user.id = loginDialog.openId;
        } else if (media == SHARE_MEDIA.QQ) {
            user.source = Source.QQ;
            user.id = loginDialog.openId;
        } else {
            // Any other platform keeps the uid as its id.
            user.source = Source.OTHER;
        }
        Log.d("", "### login source : " + user.source.toString());
        user.name = getMapString(info, "screen_name");

        user.iconUrl = getMapString(info, "profile_image_url");
        // A missing gender reads as "null", which parseGender takes as MALE.
        user.gender = loginDialog.parseGender(String.valueOf(info.get("gender")));
        return user;
    }
}
