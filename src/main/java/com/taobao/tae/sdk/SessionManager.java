/*
 * Keeps the login session as a sid and a temporary login token in a private SharedPreferences
 * file. The file is looked up on every call, so TaeSdk.context must be set before any method runs.
 * setSession writes both values in one synchronous commit. refreshSid sends the stored token to
 * LoginServiceImpl.doubleCheckLogin and stores the returned pair only when the code equals
 * SUCCESS.
 */
package com.taobao.tae.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.login.impl.LoginServiceImpl;
import com.taobao.tae.sdk.model.LoginResultData;
import com.taobao.tae.sdk.model.Result;

/**
 * 登录会话：sid 与临时登录 token 存在应用的 SharedPreferences 里
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return TaeSdk.context.getSharedPreferences("tae_sdk_session", Context.MODE_PRIVATE);
    }

    /** 未登录时为 null */
    public String getSid() {
        return preferences().getString("sid", null);
    }

    public void setSession(LoginResultData data) {
        preferences().edit().putString("sid", data.sid)
                .putString("tempLoginToken", data.tempLoginToken).commit();
    }

    /** 用临时登录 token 再校验一次登录，换来新的 sid；失败时 sid 不变 */
    public void refreshSid() {
        Result<LoginResultData> result = LoginServiceImpl.doubleCheckLogin(
                preferences().getString("tempLoginToken", null));
        // Any other code leaves both stored values as they were.
        if (result.code == ResultCode.SUCCESS.code) {
            setSession(result.data);
        }
    }
}
