/*
 * Entry point for showing an item. showItemDetail stores the application context, initializes the
 * SDK and starts plugins the first time it runs. It then orders at once when a sid is stored;
 * otherwise it keeps the callback, item id and quantity in static fields and opens the login
 * service. The host must forward its onActivityResult here. That call takes the kept request, logs
 * in with the returned token on a worker thread, and then saves the session and orders on the main
 * thread. Only one kept request exists, so a second call before login finishes overwrites the
 * first.
 */
package com.taobao.tae.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.constant.RequestCode;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.factory.ServiceFactory;
import com.taobao.tae.sdk.login.LoginService;
import com.taobao.tae.sdk.login.impl.LoginServiceImpl;
import com.taobao.tae.sdk.model.LoginResultData;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.plugin.SdkInitializer;
import com.taobao.tae.sdk.trade.TradeComponent;

import java.util.Map;

/**
 * 交易 SDK 的入口：SDK 的 context 与服务，商品页（未登录时先登录）
 */
public final class TaeSdk {
    public static Context context;
    public static ServiceFactory serviceFactory = new ServiceFactory();
    /**
     * Makes startAllPlugins run only on the first showItemDetail call in the process, while
     * initialize is called every time.
     */
    private static boolean pluginsStarted;
    private static TradeProcessCallback pendingCallback;
    private static String pendingItemId;
    private static int pendingQuantity;

    private TaeSdk() {
    }

    /** 第一次调用时初始化 SDK、启动插件；已登录就下单，否则先登录，登录结果由宿主的 onActivityResult 交给 onActivityResult */
    public static void showItemDetail(Activity activity, TradeProcessCallback callback,
            Map<String, String> pageParams, String itemId, int quantity, Map<String, String> exParams) {
        context = activity.getApplicationContext();
        SdkInitializer.getInstance().initialize();
        if (!pluginsStarted) {
            pluginsStarted = true;
            SdkInitializer.startAllPlugins();
        }
        if (SessionManager.getInstance().getSid() != null) {
            TradeComponent.order(itemId, quantity, callback);
            return;
        }
        pendingCallback = callback;
        pendingItemId = itemId;
        pendingQuantity = quantity;
        // A LoginService must already be registered in serviceFactory, since getService returns
        // null when nothing matches.
        serviceFactory.getService(LoginService.class, null).showLogin(activity);
    }

    /** 登录页的结果：带回的 token 经 RPC 登录，保存会话后下单；退出登录页算用户取消 */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns early for request codes other than the two login codes, and for any result that
        // arrives with no kept request, such as a second delivery.
        if (requestCode != RequestCode.OPEN_TAOBAO && requestCode != RequestCode.OPEN_H5_LOGIN
                || pendingCallback == null) {
            return;
        }
        final TradeProcessCallback callback = pendingCallback;
        final String itemId = pendingItemId;
        final int quantity = pendingQuantity;
        // Clearing the kept request before anything can fail means each request gets exactly one
        // callback.
        pendingCallback = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onFailure(ResultCode.USER_CANCEL.code, "user cancelled");
            return;
        }
        final String token = data.getStringExtra("token");
        // loginByToken runs off the main thread, and the handler brings its outcome back to the
        // main looper, where the callback and the order run.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final Result<LoginResultData> result = LoginServiceImpl.loginByToken(token);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.code != ResultCode.SUCCESS.code) {
                            callback.onFailure(result.code, result.message);
                            return;
                        }
                        SessionManager.getInstance().setSession(result.data);
                        TradeComponent.order(itemId, quantity, callback);
                    }
                });
            }
        }.start();
    }
}
