/*
 * Full-screen login dialog with a back button and SINA, QQ and WEIXIN buttons. A platform click
 * starts authorization through authService with a LoginAuthListener. On success that listener
 * saves openId and calls fetchUserInfo. fetchUserInfo requests the platform profile with a
 * ProfileFetchListener, which shows progress, closes this dialog on status 200 and hands a built
 * CommUser to loginListener. QQ and WEIXIN first need a registered SSO handler and an Activity
 * context; SINA does not.
 */
package com.umeng.login.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.login.bean.SHARE_MEDIA;
import com.umeng.login.bean.SocializeConfig;
import com.umeng.login.common.ResContainer;
import com.umeng.login.common.ResContainer.ResType;
import com.umeng.login.controller.UMAuthService;
import com.umeng.login.sso.UMSsoHandler;

public final class LoginDialog extends Dialog implements OnClickListener {

    UMAuthService authService;

    Context context;

    /**
     * This may be null; each callback checks it before use.
     */
    LoginListener loginListener;

    /**
     * Set from the authorization result and later used as the user id for WEIXIN and QQ.
     */
    String openId = "";

    public LoginDialog(Context context, UMAuthService authService, LoginListener listener) {
        // Theme_Light is a full window theme, not a floating dialog frame; with the title removed
        // in onCreate the login screen fills the window.
        super(context, android.R.style.Theme_Light);
        this.authService = authService;
        loginListener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and every view id are resolved by name at runtime, so these strings must
        // match the resource names.
        setContentView(ResContainer.getResourceId(getContext(), ResType.LAYOUT, "umeng_comm_login_dialog"));
        initViews();
    }

    private void initViews() {
        findViewById(ResContainer.getResourceId(getContext(), ResType.ID, "login_back_btn")).setOnClickListener(this);
        findViewById(ResContainer.getResourceId(getContext(), ResType.ID, "sina_platform_btn"))
                .setOnClickListener(this);

        // The click listener is set whether or not a handler exists; without one, the button keeps
        // the layout's default background, and startLogin shows the not-supported toast when it is
        // clicked.
        qqButton = (ImageView) findViewById(ResContainer.getResourceId(getContext(), ResType.ID, "qq_platform_btn"));
        qqButton.setOnClickListener(this);
        //如果配置了QQ的授权登录
        if (SocializeConfig.getSocializeConfig().getSsoHandler(5658) != null) {
            qqButton.setBackgroundResource(ResContainer.getResourceId(context, ResType.DRAWABLE,
                    "umeng_comm_qq_bt"));
        }

        weixinButton = (ImageView) findViewById(ResContainer.getResourceId(getContext(), ResType.ID,
                "weixin_platform_btn"));
        //如果配置微信授权登录
        if (SocializeConfig.getSocializeConfig().getSsoHandler(10086) != null) {
            weixinButton.setBackgroundResource(ResContainer.getResourceId(context, ResType.DRAWABLE,
                    "umeng_comm_wechat_bt"));
        }
        weixinButton.setOnClickListener(this);

    }

    /**
     * The service gets this.context, while the listener gets the parameter, which it later uses
     * for the progress dialog and the profile request.
     */
    private void authenticate(Context context, SHARE_MEDIA platform) {
        authService.doOauthVerify(this.context, platform, new LoginAuthListener(this, context));
    }

    void fetchUserInfo(final Context context, final SHARE_MEDIA platform, final LoginListener loginListener) {
        // The dialog is only built here; ProfileFetchListener.onStart shows it and onComplete
        // dismisses it. Because it cannot be cancelled by an outside touch, it stays until the
        // result arrives.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        String loadingMsg = ResFinder.getString("umeng_socialize_load_userinfo");
        progressDialog.setMessage(loadingMsg);
        progressDialog.setCanceledOnTouchOutside(false);

        authService
                .getPlatformInfo(context, platform, new ProfileFetchListener(this, progressDialog, context, loginListener, platform));
    }

    /**
     * "1" or "男" gives MALE, "0" or "女" gives FEMALE, and any other text such as "2" or "null"
     * falls back to MALE. value.equals is called first, so value must not be null.
     */
    CommUser.Gender parseGender(String value) {
        if (value.equals("1") || "男".equals(value)) {
            return CommUser.Gender.MALE;
        } else if (value.equals("0") || "女".equals(value)) {
            return CommUser.Gender.FEMALE;
        } else {
            return CommUser.Gender.MALE;
        }
    }

    private ImageView qqButton;

    private ImageView weixinButton;

    @Override
    public void onClick(View v) {
        // Ids are resolved again on every click. Back only dismisses the dialog; loginListener is
        // not told.
        if (v.getId() == ResContainer.getResourceId(getContext(), ResType.ID, "login_back_btn")) {
            dismiss();
        } else if (v.getId() == ResContainer.getResourceId(getContext(), ResType.ID, "sina_platform_btn")) {
            // SINA skips the SSO-handler and Activity checks that startLogin applies.
            authenticate(context, SHARE_MEDIA.SINA);
        } else if (v.getId() == ResContainer.getResourceId(getContext(), ResType.ID, "qq_platform_btn")) {
            startLogin(SHARE_MEDIA.QQ);
        } else if (v.getId() == ResContainer.getResourceId(getContext(), ResType.ID, "weixin_platform_btn")) {
            startLogin(SHARE_MEDIA.WEIXIN);
        }
    }

    /**
     * 开始登录
     */
    private void startLogin(SHARE_MEDIA platform) {
        // The handler is looked up by the platform's request code. Authorization starts only when
        // a handler exists and context is an Activity. Otherwise a toast is shown, after an error
        // log when the context is not an Activity.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(
                (platform.getReqCode()));
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            Log.e("LoginDialog", "please delivery a Activity object...");
        }

        if (ssoHandler != null && isActivity) {
            authenticate(context, platform);
        } else {
            Toast.makeText(getContext(), ResContainer.getString(getContext(), "umeng_comm_not_support"),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
