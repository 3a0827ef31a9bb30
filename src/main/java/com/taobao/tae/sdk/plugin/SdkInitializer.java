/*
 * Performs one-time SDK bootstrap by registering services with TaeSdk.serviceFactory. initialize
 * builds one asset bundle loader, then registers the asset service, the plugin repository and the
 * plugin lifecycle manager as system services. It then registers the token, session, login,
 * security, RPC, TOP and H5 page services. Double-checked locking on a volatile flag means the
 * setup completes at most once even when calls overlap. startAllPlugins then gets the registered
 * repository and lifecycle manager and starts each listed plugin, so it depends on initialize
 * having run first.
 */
package com.taobao.tae.sdk.plugin;

import com.taobao.tae.sdk.SecurityGuard;
import com.taobao.tae.sdk.TaeSdk;
import com.taobao.tae.sdk.TopComponent;
import com.taobao.tae.sdk.api.TopService;
import com.taobao.tae.sdk.bundle.AssetBundleService;
import com.taobao.tae.sdk.bundle.impl.AssetManagerAdapter;
import com.taobao.tae.sdk.bundle.impl.AssetsBundleLoader;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.factory.ServiceFactory;
import com.taobao.tae.sdk.internal.api.H5WebPageService;
import com.taobao.tae.sdk.internal.api.RpcService;
import com.taobao.tae.sdk.internal.api.SecurityGuardService;
import com.taobao.tae.sdk.login.LoginService;
import com.taobao.tae.sdk.login.impl.LoginServiceImpl;
import com.taobao.tae.sdk.plugin.impl.PluginLifecycleManagerImpl;
import com.taobao.tae.sdk.plugin.repository.PluginRepository;
import com.taobao.tae.sdk.plugin.repository.impl.PluginLoaderProxy;
import com.taobao.tae.sdk.session.SessionService;
import com.taobao.tae.sdk.sessions.impl.SessionServiceImpl;
import com.taobao.tae.sdk.transport.rpc.impl.H5WebPageServiceImpl;
import com.taobao.tae.sdk.transport.rpc.impl.RpcClient;
import com.taobao.tae.sdk.util.TaeSdkLog;
import com.taobao.tae.sdk.wangxin.WXTokenService;
import com.taobao.tae.sdk.wxtoken.impl.WXTokenServiceImpl;

import java.util.Collections;
import java.util.Map;

public class SdkInitializer {
    private static final String TAG = SdkInitializer.class.getSimpleName();
    /**
     * Volatile so a thread taking the unlocked fast path sees true only after every registration
     * made before the flag was set.
     */
    private volatile boolean initialized = false;
    private Object initLock = new Object();

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns SUCCESS on every call, including repeats; if a registration throws, initialized
     * stays false and the next call runs all registrations again from the start.
     */
    public final ResultCode initialize() {
        if (!this.initialized) {
            synchronized (this.initLock) {
                if (!this.initialized) {
                    // Only the three plugin infrastructure services carry
                    // tae.sdk.system.service=true; the rest are registered with null properties.
                    Map<String, String> props = Collections.singletonMap(
                            "tae.sdk.system.service", "true");

                    AssetManagerAdapter assets = new AssetManagerAdapter(
                            TaeSdk.context.getAssets());
                    ServiceFactory serviceFactory = TaeSdk.serviceFactory;
                    // The asset service, the plugin repository and the lifecycle manager are all
                    // built on this same loader instance.
                    AssetsBundleLoader bundleLoader = new AssetsBundleLoader(
                            assets);
                    serviceFactory.register(
                            new Class[] { AssetBundleService.class },
                            bundleLoader, props);

                    PluginLoaderProxy pluginLoaderProxy = new PluginLoaderProxy(
                            TaeSdk.context, bundleLoader);
                    // PluginRepository must be registered before LoginServiceImpl.getInstance runs
                    // below, because creating that singleton reads the "useH5Login" property from
                    // the repository.
                    serviceFactory.register(new Class[] { PluginRepository.class },
                            pluginLoaderProxy, props);

                    PluginLifecycleManagerImpl pluginLifecycleManager = new PluginLifecycleManagerImpl(
                            bundleLoader);
                    serviceFactory.register(
                            new Class[] { PluginLifecycleManager.class },
                            pluginLifecycleManager, props);

                    serviceFactory.register(new Class[] { WXTokenService.class },
                            new WXTokenServiceImpl(), null);
                    serviceFactory.register(new Class[] { SessionService.class },
                            new SessionServiceImpl(), null);
                    serviceFactory.register(new Class[] { LoginService.class },
                            LoginServiceImpl.getInstance(), null);

                    serviceFactory.register(
                            new Class[] { SecurityGuardService.class },
                            SecurityGuard.getInstance(), null);

                    RpcClient rpcClient = RpcClient.getInstance();
                    serviceFactory.register(new Class[] { RpcService.class },
                            rpcClient, null);
                    TopService topService = TopComponent.getInstance();
                    serviceFactory.register(new Class[] { TopService.class },
                            topService, null);
                    H5WebPageService h5WebPageService=new H5WebPageServiceImpl();
                    serviceFactory.register(new Class[] { H5WebPageService.class },h5WebPageService, null);
                    // Set last, after all registrations, so the fast path never skips a partly
                    // done setup.
                    this.initialized = true;
                }
            }
        }

        return ResultCode.SUCCESS;
    }

    /**
     * A plugin that fails with PluginLifecycleException or PluginNotFoundException is logged and
     * the loop continues with the rest; any other exception propagates and stops the loop.
     */
    public static void startAllPlugins() {
        PluginRepository pluginRepository = TaeSdk.serviceFactory.getService(
                PluginRepository.class, null);
        PluginLifecycleManager pluginLifecycleManager = TaeSdk.serviceFactory.getService(
                PluginLifecycleManager.class, null);
        for (String pluginName : pluginRepository.getPluginNames())
            try {
                pluginLifecycleManager.startPlugin(pluginName);
            } catch (PluginLifecycleException e) {
                TaeSdkLog.e(TAG, e);
                TaeSdkLog.printStackTraceAndMore(e);
            } catch (PluginNotFoundException e) {
                TaeSdkLog.e(TAG, e);
                TaeSdkLog.printStackTraceAndMore(e);
            }
    }

    private static final class SingletonHolder {
        private static final SdkInitializer INSTANCE = new SdkInitializer();
    }
}
