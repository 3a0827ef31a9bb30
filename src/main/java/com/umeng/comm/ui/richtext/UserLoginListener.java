/*
 * Login callback for a clicked user link. On errCode 0 it opens UserInfoActivity with the span's
 * user under "user", using the span's context. Otherwise it shows the login-failed toast using the
 * clicked view's context.
 */
package com.umeng.comm.ui.richtext;

import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.activities.UserInfoActivity;

class UserLoginListener extends Listeners.SimpleFetchListener {
    final TextLinkifier.UserLinkSpan userSpan;

    final View view;

    UserLoginListener(TextLinkifier.UserLinkSpan userSpan, View view) {
        this.userSpan = userSpan;
        this.view = view;
    }

    @Override
    public void onComplete(Object result) {
        // The listener is a raw type, so the result is cast here; any result that is not a
        // LoginResponse throws ClassCastException.
        handleLogin((LoginResponse) result);
    }

    public void handleLogin(LoginResponse response) {
        if (response.errCode == 0) {
            final Intent intent = new Intent(userSpan.context, UserInfoActivity.class);
            // 将用户信息传递到intent中
            intent.putExtra("user", userSpan.user);
            userSpan.context.startActivity(intent);
        } else {
            ToastMsg.showShortMsgByResName(view.getContext(), "umeng_comm_login_failed");
        }
    }
}
