/*
 * Passes the result of a platform authorization back to a LoginDialog. On success it stores the
 * returned "openid" on the dialog and asks the dialog to fetch the user's profile. On error or
 * cancel it reports straight to the dialog's login listener with an empty CommUser. It reads and
 * writes the dialog's package-private fields, so it must stay in the same package.
 */
package com.umeng.login.dialog;

import android.content.Context;
import android.os.Bundle;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.login.exception.LoginError;
import com.umeng.login.bean.SHARE_MEDIA;
import com.umeng.login.controller.listener.SocializeListeners;

class LoginAuthListener implements SocializeListeners.UMAuthListener {
    final Context context;
    final LoginDialog loginDialog;

    LoginAuthListener(LoginDialog loginDialog, Context context) {
        this.loginDialog = loginDialog;
        this.context = context;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(LoginError e, SHARE_MEDIA platform) {
        if (loginDialog.loginListener != null) {
            Bundle b = new Bundle();
            b.putString("msg", e.getMessage());
            // The platform error code is passed on as the status, together with a blank user.
            loginDialog.loginListener.onComplete(e.getErrorCode(), new CommUser());
        }
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // The openid must be saved before the fetch, because ProfileFetchListener uses it as the
        // user id for WEIXIN and QQ.
        loginDialog.openId = value.getString("openid");
        loginDialog.fetchUserInfo(context, platform, loginDialog.loginListener);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (loginDialog.loginListener != null) {
            // -1 is the status that marks a cancelled authorization.
            loginDialog.loginListener.onComplete(-1, new CommUser());
        }
    }
}
