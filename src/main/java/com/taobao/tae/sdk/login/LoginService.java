/*
 * Opens a login screen from the given activity for a result.
 */
package com.taobao.tae.sdk.login;

import android.app.Activity;

/**
 * 登录服务
 */
public interface LoginService {
    void showLogin(Activity activity);
}
