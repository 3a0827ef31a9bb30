package com.umeng.comm.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.http.HttpExecutor;
import com.umeng.comm.core.nets.requests.UserLoginRequest;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.push.Pushable;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.core.sdkmanager.SDKManager;

import org.json.JSONObject;

/**
 * The community's sign-in gate and the keeping of the app's login and push implementations.
 */
public final class CommonUtils {
    private static final String TAG = "CommonUtils";

    private CommonUtils() {
    }

    /**
     * Calls back at once with errCode 0 when a user is signed in; otherwise signs in through the
     * selected login implementation, then at the community server, keeps the community user and
     * calls back with the server's answer (a platform failure or cancel gives its status).
     */
    public static void checkLoginAndFireCallback(Context context,
            final Listeners.SimpleFetchListener<LoginResponse> callback) {
        final CommConfig config = CommConfig.getConfig();
        if (!TextUtils.isEmpty(config.loginedUser.id)) {
            LoginResponse response = new LoginResponse(new JSONObject());
            response.result = config.loginedUser;
            callback.onComplete(response);
            return;
        }
        config.getLoginSDKManager().getCurrentSDK().login(context, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int stCode, CommUser userInfo) {
                if (stCode != 200) {
                    Log.e(TAG, "### login failed : " + stCode);
                    LoginResponse response = new LoginResponse(new JSONObject());
                    response.errCode = stCode;
                    callback.onComplete(response);
                    return;
                }
                new HttpExecutor().execute(new UserLoginRequest(userInfo, new Listeners.SimpleFetchListener<LoginResponse>() {
                    @Override
                    public void onComplete(LoginResponse response) {
                        if (response.errCode == 0) {
                            config.loginedUser = response.result;
                            Pushable push = PushSDKManager.getInstance().getCurrentSDK();
                            if (push != null) {
                                push.setUserAlias(response.result);
                            }
                        }
                        callback.onComplete(response);
                    }
                }));
            }
        });
    }

    /**
     * Keeps the selected login and push implementations by class name, and brings them back when
     * a new start of the process opens the community before the app selected them.
     */
    public static void saveComponentImpl(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("umeng_comm_impl", Context.MODE_PRIVATE);
        keep(prefs, "login", LoginSDKManager.getInstance());
        keep(prefs, "push", PushSDKManager.getInstance());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void keep(SharedPreferences prefs, String key, SDKManager manager) {
        Object impl = manager.getCurrentSDK();
        String name = prefs.getString(key, null);
        if (impl != null) {
            prefs.edit().putString(key, impl.getClass().getName()).apply();
        } else if (name != null) {
            try {
                manager.addImpl(key, Class.forName(name).newInstance());
                manager.useThis(key);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "### " + name + " : " + e);
            }
        }
    }
}
