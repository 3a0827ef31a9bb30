/*
 * Drives app login: showLogin opens either an in-app login web page (LoginWebViewActivity) or a
 * signed tbopen intent for an installed Taobao app. If no activity resolves that intent, it falls
 * back to the web page. Both routes use startActivityForResult, so the calling activity gets the
 * outcome under RequestCode.OPEN_H5_LOGIN or RequestCode.OPEN_TAOBAO. The static RPC helpers
 * (loginByToken, doubleCheckLogin, invokeLoginRpc) build RpcRequest objects for login targets and
 * send them through the shared RpcClient. The choice of web login comes from the "login" plugin
 * property "useH5Login", read at construction and kept current by the PropertyChangeHandler
 * registered in the constructor.
 */
package com.taobao.tae.sdk.login.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import com.device.identity.UtdidProvider;
import com.taobao.tae.sdk.ConfigManager;
import com.taobao.tae.sdk.SecurityGuard;
import com.taobao.tae.sdk.TaeSdk;
import com.taobao.tae.sdk.config.PropertyChangeListener;
import com.taobao.tae.sdk.constant.RequestCode;
import com.taobao.tae.sdk.login.LoginService;
import com.taobao.tae.sdk.model.LoginResultData;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.RpcRequest;
import com.taobao.tae.sdk.plugin.repository.PluginRepository;
import com.taobao.tae.sdk.transport.rpc.impl.RpcClient;
import com.taobao.tae.sdk.ui.LoginWebViewActivity;
import com.taobao.tae.sdk.util.ResourceUtil;
import com.taobao.tae.sdk.util.ResultParser;
import com.taobao.tae.sdk.util.TaeSdkLog;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class LoginServiceImpl implements LoginService {
    private static final String TAG = LoginServiceImpl.class.getSimpleName();
    /**
     * Volatile because PropertyChangeHandler writes it from whichever thread delivers property
     * changes while showLogin reads it; Boolean.valueOf gives false for null or any text other
     * than "true" (case ignored).
     */
    volatile boolean h5LoginEnabled = Boolean.valueOf(TaeSdk.serviceFactory.getService(
            PluginRepository.class, null).getProperty("login",
            "useH5Login"));

    /**
     * Registers a PropertyChangeListener tagged "plugin.vendor"="login" so later changes to
     * useH5Login reach this instance; the constructor is private so the only instance is the one
     * SingletonHolder creates.
     */
    private LoginServiceImpl() {
        Map<String, String> prop = new HashMap<String, String>();
        prop.put("plugin.vendor", "login");
        TaeSdk.serviceFactory.register(new Class[] { PropertyChangeListener.class },
                new PropertyChangeHandler(this), prop);
    }

    public static LoginServiceImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Sends the temporary token nested as params.loginInfo.tempLoginToken to the
     * "thirdpartlogindoublecheck" target and parses the JSON reply into a login result.
     */
    public static Result<LoginResultData> doubleCheckLogin(String tempLoginToken) {

        RpcRequest request = new RpcRequest();
        request.target = "thirdpartlogindoublecheck";
        request.version = ConfigManager.HSF_SERVICE_VERSION;

        Map<String, String> loginInfo = new HashMap<String, String>();
        loginInfo.put("tempLoginToken", tempLoginToken);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginInfo", loginInfo);
        request.params = params;

        return ResultParser.parseLoginResult(RpcClient.getInstance().invoke(request));
    }

    /**
     * Appends key then value for each entry in the TreeMap's ascending key order, skipping entries
     * whose key or value is null or empty; e.g. {appKey=c, apkSign=b, apiName=a} gives
     * "apiNameaapkSignbappKeyc". The sorted order makes the string, and so its signature,
     * independent of insertion order.
     */
    private static String buildSignSource(TreeMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                sb.append(key);
                sb.append(value);
            }
        }
        return sb.toString();
    }

    public static void openH5Login(Activity activity) {
        Intent intent = new Intent(activity, LoginWebViewActivity.class);
        SecurityGuard.getInstance();
        // The app key is substituted into the AUTHORIZE_URL format string to form the page the web
        // view loads.
        intent.putExtra("url", String.format(ConfigManager.AUTHORIZE_URL,
                SecurityGuard.getAppKey()));
        intent.putExtra("title",
                ResourceUtil.getString("com_taobao_tae_sdk_authorize_title"));
        activity.startActivityForResult(intent, RequestCode.OPEN_H5_LOGIN);
        if (TaeSdkLog.isLogEnabled()) {
            TaeSdkLog.d(TAG, "open login");
        }
    }

    /**
     * Returns the decimal serial number of the X.509 certificate in the first signing signature;
     * any failure in the package lookup or certificate parsing is rethrown as an unchecked
     * RuntimeException.
     */
    private static String getApkSignature(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            Signature sig = signatures[0];

            X509Certificate cert = (X509Certificate) CertificateFactory
                    .getInstance("X.509").generateCertificate(
                            new ByteArrayInputStream(sig.toByteArray()));

            return cert.getSerialNumber().toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes an already serialized RpcRequest, adds the device utdid to its params.loginInfo map
     * and returns the raw JSON reply unparsed; the JSON must contain a loginInfo object for the
     * put to succeed.
     */
    public static String invokeLoginRpc(String json) {
        RpcRequest request = ResultParser.fromJson(json, RpcRequest.class);
        Map<String, String> loginInfo = (Map<String, String>) request.params
                .get("loginInfo");
        loginInfo.put("utdid", UtdidProvider.getUtdid(TaeSdk.context));

        return RpcClient.getInstance().invoke(request);
    }

    /**
     * Exchanges a token for a login result via "thirdpartloginbytoken"; the token and the device
     * utdid travel together as params.token.
     */
    public static Result<LoginResultData> loginByToken(String token) {
        RpcRequest request = new RpcRequest();
        request.target = "thirdpartloginbytoken";
        request.version = ConfigManager.HSF_SERVICE_VERSION;

        Map<String, Object> params = new HashMap<String, Object>();
        Map<String, String> tokenMap = new HashMap<String, String>();
        tokenMap.put("token", token);
        String utdid = UtdidProvider.getUtdid(TaeSdk.context);
        tokenMap.put("utdid", utdid);
        params.put("token", tokenMap);

        request.params = params;

        String json = RpcClient.getInstance().invoke(request);
        if (TaeSdkLog.isLogEnabled()) {
            TaeSdkLog.d(TAG, "login by code result received");
        }

        return ResultParser.parseLoginResult(json);
    }

    @Override
    public void showLogin(Activity activity) {
        SecurityGuard.getInstance();
        // The volatile flag is read once here, so a property change affects only later calls.
        if (this.h5LoginEnabled) {
            openH5Login(activity);
        } else {
            String appKey = SecurityGuard.getAppKey();
            String apkSign = getApkSignature(activity);
            // The signed fields mirror the appkey, pluginName and apkSign query parameters, with
            // apiName holding the same value as pluginName.
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("appKey", appKey);
            map.put("apkSign", apkSign);
            map.put("apiName", "taobao.oauth.code.create");
            Intent intent = new Intent();
            intent.setAction("com.taobao.open.intent.action.GETWAY");
            StringBuilder url = new StringBuilder();
            url.append("tbopen://m.taobao.com/getway/oauth?");
            url.append("&appkey=").append(appKey);
            url.append("&pluginName=").append("taobao.oauth.code.create");
            url.append("&apkSign=").append(apkSign);
            url.append("&sign=").append(SecurityGuard.sign(buildSignSource(map)));
            intent.setData(Uri.parse(url.toString()));
            // The Taobao app route runs only when an installed activity handles this action and
            // tbopen URI; otherwise the web login opens, so devices without such a handler still
            // get a login screen.
            if (activity.getPackageManager().queryIntentActivities(intent, 0)
                    .size() > 0)
                activity.startActivityForResult(intent,
                        RequestCode.OPEN_TAOBAO);
            else
                openH5Login(activity);
        }
    }

    /**
     * Holder class delays creating the singleton, and with it the listener registration and
     * property read, until getInstance is first called; class initialization ensures it is created
     * once.
     */
    private static final class SingletonHolder {
        private static final LoginServiceImpl INSTANCE = new LoginServiceImpl();
    }
}
