package com.veltenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.SoftwareDatabase;
import com.veltenex.net.VolleyHolder;
import com.veltenex.stub.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the stub server once, points the server setting at it (each test sees only its own requests), and drives the main looper. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer(0).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("veltenex.server", server.url());
        server.log.clear();
        return server;
    }

    /** A test's start: the stub server, the phone on Wi-Fi, the app's singletons forgotten. */
    public static StubServer start() {
        StubServer stub = server();
        online();
        newStart();
        return stub;
    }

    /** The activity that activity started last, which must be of the class expected. */
    public static android.content.Intent next(android.app.Activity activity, Class<?> expected) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Puts the device, a phone with an IMEI, on Wi-Fi. */
    public static void online() {
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** Runs the main looper until the condition holds, failing after 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting");
    }

    /** Collects the "broadcast" extra of every broadcast of the action, e.g. the end of a download. */
    public static List<String> broadcasts(String action) {
        List<String> extras = new ArrayList<String>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                extras.add(intent.getStringExtra("broadcast"));
            }
        }, new IntentFilter(action));
        return extras;
    }

    /** Forgets the app's singletons that keep a context, as a new start of the app would. */
    public static void newStart() {
        try {
            for (String name : new String[] {"dbHelper", "appContext"}) {
                Field field = SoftwareDatabase.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field manager = DownloadManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DownloadManager.runningTasks.clear();
        DownloadManager.taskInfos.clear();
    }

    /** Lets the list come to rest at its end, as a fling to the bottom does. */
    public static void flingToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.fling(4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps each tab, then swipes to each page: the pager and the checked tab follow each other. */
    public static void tabsFollowThePager(Activity activity, int pagerId, int... tabIds) {
        ViewPager pager = activity.findViewById(pagerId);
        for (int page = tabIds.length - 1; page >= 0; page--) {
            activity.findViewById(tabIds[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        for (int k = 1; k <= tabIds.length; k++) {
            int page = k % tabIds.length;
            pager.setCurrentItem(page);
            assertTrue(((RadioButton) activity.findViewById(tabIds[page])).isChecked());
        }
    }

    /** Taps a row of the list and checks the screen it opens; returns the intent that opens it. */
    public static Intent tapRow(Activity activity, ListView list, int position, Class<?> opens) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the action with the server out of reach and waits until a request to the path has failed. */
    public static void failing(String path, Runnable action) {
        List<String> failed = new java.util.concurrent.CopyOnWriteArrayList<String>();
        RequestQueue.RequestFinishedListener<Object> listener = request -> {
            if (request.getUrl().endsWith(path)) {
                failed.add(path);
            }
        };
        VolleyHolder.getRequestQueue().addRequestFinishedListener(listener);
        System.setProperty("veltenex.server", "http://127.0.0.1:9");
        action.run();
        waitFor(() -> !failed.isEmpty());
        VolleyHolder.getRequestQueue().removeRequestFinishedListener(listener);
        System.setProperty("veltenex.server", server.url());
    }
}
