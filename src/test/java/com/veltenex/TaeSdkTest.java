/*
 * These tests exercise the TAE SDK as the game screen's buy button uses it: lazy initialization on
 * the first call, loading plugins from assets, a sign-in round trip on the H5 page against the
 * stub server, the session and token services, and how the login plugin chooses between an
 * installed gateway app and the H5 page. setUp opens a game screen and gives its package a signing
 * certificate. signInOnPage plays out the sign-in and hands the page's result back to the game
 * screen. Tests that replace TaeSdk.serviceFactory or a static flag put the old value back in a
 * finally block.
 */
package com.veltenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.tae.sdk.SessionManager;
import com.taobao.tae.sdk.TaeSdk;
import com.taobao.tae.sdk.api.TopService;
import com.taobao.tae.sdk.bundle.AssetBundleService;
import com.taobao.tae.sdk.bundle.impl.AssetManagerAdapter;
import com.taobao.tae.sdk.bundle.impl.AssetsBundleLoader;
import com.taobao.tae.sdk.factory.ServiceFactory;
import com.taobao.tae.sdk.internal.api.H5WebPageService;
import com.taobao.tae.sdk.internal.api.RpcService;
import com.taobao.tae.sdk.internal.api.SecurityGuardService;
import com.taobao.tae.sdk.login.LoginService;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.plugin.PluginContext;
import com.taobao.tae.sdk.plugin.PluginLifecycleManager;
import com.taobao.tae.sdk.plugin.PluginManager;
import com.taobao.tae.sdk.plugin.SdkInitializer;
import com.taobao.tae.sdk.plugin.impl.PluginLifecycleManagerImpl;
import com.taobao.tae.sdk.plugin.meta.PluginInfo;
import com.taobao.tae.sdk.plugin.repository.PluginRepository;
import com.taobao.tae.sdk.plugin.repository.impl.PluginLoaderProxy;
import com.taobao.tae.sdk.session.SessionService;
import com.taobao.tae.sdk.trade.TradeComponent;
import com.taobao.tae.sdk.ui.LoginWebViewActivity;
import com.taobao.tae.sdk.wangxin.WXTokenService;
import com.taobao.tae.sdk.widget.LoadingDialog;
import com.veltenex.Activity.GameInfoActivity;
import com.veltenex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.Collections;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class TaeSdkTest {

    /** The app's signing certificate, which an installed app always has and the host's package lacks. */
    private static final String CERT = "MIIBcDCCARWgAwIBAgIUJNyVjYoli+Jg8Ot1ITYJlNLIjgEwCgYIKoZIzj0EAwIwDDEKMAgGA1UEAwwBYTAgFw0yNjEyMTgxMjU2MjVaGA8yMTI2MTEyNDEyNTYyNVowDDEKMAgGA1UEAwwBYTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABO7QrkN+O0LY3zji0u12CbTWrL/T/S9myOTH1I95jVCh5YK1EN6rzdnAHcq/mofrJDPR1YjTHFUISkTC4YMuS8ijUzBRMB0GA1UdDgQWBBTJL6c2eRQz7zqfxvOtgrplpXUVMDAfBgNVHSMEGDAWgBTJL6c2eRQz7zqfxvOtgrplpXUVMDAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0kAMEYCIQCCt3SuKRMrn5t18uZq5fhJBmzowIoQMLiPb9akdS0XFwIhAJZue5ynrudn/sTyOfuFg1CrS6fg+ah7wrTAjlJxRrlk";

    /**
     * Obtained through TestSupport.server() here, unlike the start() call in the other test
     * classes.
     */
    private StubServer server;
    private Activity game;

    @Before
    public void setUp() {
        server = TestSupport.server();
        game = Robolectric.buildActivity(GameInfoActivity.class, new Intent().putExtra("gameID", 1)).setup().get();
        // Writes into the shadow package manager's PackageInfo, so the package's signatures become
        // exactly the one decoded certificate.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {new Signature(Base64.getDecoder().decode(CERT))};
    }

    private void clickBuy() {
        game.findViewById(R.id.btn_gameinfo_buy).performClick();
    }

    /** Signs in on the H5 page the buy button opened, as the user would, and hands the result back. */
    private void signInOnPage() throws IOException {
        // Takes the intent the buy click started for a result; it must target the SDK's login web
        // page.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(LoginWebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        LoginWebViewActivity page = Robolectric.buildActivity(LoginWebViewActivity.class, started.intent).setup().get();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        // The sign-in web view is the second child of the page's root layout.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/tae/authorize?appkey="));
        // Posts the page's query string plus the credentials straight to the authorize endpoint.
        // Redirects are not followed, so the 302 and its Location header can be read.
        HttpURLConnection form = (HttpURLConnection) new URL(server.url() + "/tae/authorize").openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        form.getOutputStream().write((url.substring(url.indexOf('?') + 1) + "&account=parent&password=123456").getBytes());
        assertEquals(302, form.getResponseCode());
        // Hands the redirect target to the page's WebViewClient, which must claim the URL and
        // finish the page with a result.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, form.getHeaderField("Location")));
        assertTrue(page.isFinishing());
        // Delivers the page's result code and data to the game screen as its activity result.
        shadowOf(game).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    @Test
    public void firstCallInitializesOnceAndStartsThePlugins() throws Exception {
        // Two buy clicks must initialize the SDK only once, so each service below is registered
        // exactly once.
        clickBuy();
        clickBuy();
        ServiceFactory services = TaeSdk.serviceFactory;
        for (Class<?> service : new Class<?>[] {AssetBundleService.class, PluginRepository.class, PluginLifecycleManager.class,
                WXTokenService.class, SessionService.class, LoginService.class, SecurityGuardService.class,
                RpcService.class, TopService.class, H5WebPageService.class}) {
            assertEquals(service.getName(), 1, services.getServices(service, null).size());
        }
        assertNotNull(services.getService(PluginLifecycleManager.class, Collections.singletonMap("tae.sdk.system.service", "true")));
        // A context under the name login shows that the login plugin was started. It is removed
        // here and then started again, so the next test finds it in place.
        assertNotNull(PluginManager.getInstance().remove("login"));
        services.getService(PluginLifecycleManager.class, null).startPlugin("login");
    }

    @Test
    public void startAllPluginsSkipsThePluginsThatFail() {
        // Serves a plugin list naming three plugins. missing has no properties file, broken fails
        // to read, and only extra loads.
        AssetsBundleLoader loader = new AssetsBundleLoader(new AssetManagerAdapter(null) {
            @Override
            public InputStream open(String path) throws IOException {
                if (path.equals("tae_sdk/plugins")) {
                    return new ByteArrayInputStream("missing\nbroken\nextra\n".getBytes());
                }
                if (path.equals("tae_sdk/broken.properties")) {
                    throw new IOException("unreadable");
                }
                if (path.equals("tae_sdk/extra.properties")) {
                    return new ByteArrayInputStream("a=1".getBytes());
                }
                throw new FileNotFoundException(path);
            }
        });
        // Swaps in an empty service factory that holds only these two services, and restores the
        // app's factory in finally because the field is static.
        ServiceFactory appServices = TaeSdk.serviceFactory;
        TaeSdk.serviceFactory = new ServiceFactory();
        try {
            TaeSdk.serviceFactory.register(new Class[] {PluginRepository.class}, new PluginLoaderProxy(game, loader), null);
            TaeSdk.serviceFactory.register(new Class[] {PluginLifecycleManager.class}, new PluginLifecycleManagerImpl(loader), null);
            SdkInitializer.startAllPlugins();
        } finally {
            TaeSdk.serviceFactory = appServices;
        }
        // Only the plugin whose properties loaded gets a context; the two that failed are skipped
        // without stopping the rest.
        assertNull(PluginManager.getInstance().remove("missing"));
        assertNull(PluginManager.getInstance().remove("broken"));
        assertNotNull(PluginManager.getInstance().remove("extra"));
    }

    @Test
    public void buySignsInOnThePageThenTheOrderIsUnpaid() throws IOException {
        clickBuy();
        signInOnPage();
        // After signing in, the buy still fails because the order is unpaid.
        TestSupport.waitFor(() -> "买失败了".equals(ShadowToast.getTextOfLatestToast()));
        String sid = SessionManager.getInstance().getSid();
        assertNotNull(sid);
        // The static paid flag makes the next buy succeed; finally resets it, since it would
        // otherwise outlast this test.
        ReflectionHelpers.setStaticField(TradeComponent.class, "paid", true);
        try {
            clickBuy();
            assertEquals("买完了", ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(TradeComponent.class, "paid", false);
        }
    }

    @Test
    public void backingOutOfSignInCancels() {
        clickBuy();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        LoginWebViewActivity page = Robolectric.buildActivity(LoginWebViewActivity.class, started.intent).setup().get();
        // Backing out of the page returns a result that the game screen reports as cancelled with
        // a toast.
        page.onBackPressed();
        shadowOf(game).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("返回键", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sessionAndWangxinTokenComeFromTheServer() throws IOException {
        clickBuy();
        SessionService session = TaeSdk.serviceFactory.getService(SessionService.class, null);
        WXTokenService wangxin = TaeSdk.serviceFactory.getService(WXTokenService.class, null);
        // Before sign-in there is no session id, and the token service answers with code 10011
        // instead of a token.
        assertNull(session.getSId().data);
        assertEquals(10011, wangxin.getToken().code);
        signInOnPage();
        TestSupport.waitFor(() -> "买失败了".equals(ShadowToast.getTextOfLatestToast()));
        String sid = session.getSId().data;
        assertNotNull(sid);
        Result<String> refreshed = session.refreshSId();
        // Refreshing must return a new session id, not the one from sign-in.
        assertNotEquals(sid, refreshed.data);
        Result<String> token = wangxin.getToken();
        assertEquals(100, token.code);
        // After sign-in the token succeeds with code 100 and carries the signed-in account name
        // "parent".
        assertTrue(token.data, token.data.startsWith("ww-parent-"));
    }

    @Test
    public void pluginContextsAndTheH5Switch() throws Exception {
        clickBuy();
        // Discards the activity the buy click started, so the checks below see only what showLogin
        // starts.
        shadowOf(game).getNextStartedActivityForResult();
        ComponentName taobao = new ComponentName("com.taobao.taobao", "Gateway");
        IntentFilter filter = new IntentFilter("com.taobao.open.intent.action.GETWAY");
        filter.addDataScheme("tbopen");
        // Registers a gateway activity that handles the action on the tbopen scheme, so showLogin
        // opens it instead of the H5 page.
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(taobao);
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(taobao, filter);
        PluginManager plugins = PluginManager.getInstance();
        LoginService login = TaeSdk.serviceFactory.getService(LoginService.class, null);
        login.showLogin(game);
        assertTrue(shadowOf(game).getNextStartedActivityForResult().intent.getDataString().startsWith("tbopen://"));

        plugins.remove("login");
        Properties h5 = new Properties();
        h5.setProperty("useH5Login", "true");
        // Replaces the login context with one whose properties switch to H5 login.
        // getOrCreateContext returns the existing context for the same name and ignores the new
        // properties.
        PluginContext context = plugins.getOrCreateContext(new PluginInfo("login", h5));
        assertSame(context, plugins.getOrCreateContext(new PluginInfo("login", new Properties())));
        login.showLogin(game);
        assertEquals(LoginWebViewActivity.class.getName(), shadowOf(game).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // Once the context is removed, the login falls back to the gateway app. Restarting the
        // plugin afterwards restores the login context.
        assertSame(context, plugins.remove("login"));
        login.showLogin(game);
        assertTrue(shadowOf(game).getNextStartedActivityForResult().intent.getDataString().startsWith("tbopen://"));
        TaeSdk.serviceFactory.getService(PluginLifecycleManager.class, null).startPlugin("login");
    }
}
