package com.veltenex.Widget;

import android.content.Context;

import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.login.controller.UMAuthService;
import com.umeng.login.dialog.LoginDialog;

/**
 * The app's community sign-in: the login dialog with its third-party platforms.
 */
public class XiaoShuBaoLoginImpl implements Loginable {

	@Override
	public void login(Context context, LoginListener listener) {
		new LoginDialog(context, new UMAuthService(), listener).show();
	}
}
