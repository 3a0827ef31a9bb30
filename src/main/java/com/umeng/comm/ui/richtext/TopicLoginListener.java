/*
 * Login callback for a clicked topic link. On errCode 0 it starts TopicDetailActivity with the
 * span's topic under "topic", using the span's context. Otherwise it shows the login-failed toast
 * using the clicked view's context.
 */
package com.umeng.comm.ui.richtext;

import android.content.Intent;
import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.activities.TopicDetailActivity;

class TopicLoginListener extends Listeners.SimpleFetchListener {
    final TextLinkifier.TopicLinkSpan topicSpan;

    final View view;

    TopicLoginListener(TextLinkifier.TopicLinkSpan topicSpan, View view) {
        this.topicSpan = topicSpan;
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
            final Intent intent = new Intent(topicSpan.context, TopicDetailActivity.class);
            intent.putExtra("topic", topicSpan.topic);
            topicSpan.context.startActivity(intent);
        } else {
            ToastMsg.showShortMsgByResName(view.getContext(), "umeng_comm_login_failed");
        }
    }
}
