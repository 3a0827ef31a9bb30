/*
 * These tests cover startup: the splash screen, first-launch registration of the device through
 * the stub server's /login, what happens when registration cannot reach the server, and the main
 * screen's toolbar, tabs, back key, download resumption and home page. setUp gets a stub server
 * for each test, and logins() counts the /login requests in its log, so a test can check that a
 * launch registers at most once.
 */
package com.veltenex;

import static com.veltenex.TestSupport.next;
import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltenex.Activity.AppInfoActivity;
import com.veltenex.Activity.EnterActivity;
import com.veltenex.Activity.ForumActivity;
import com.veltenex.Activity.ListenerListActivity;
import com.veltenex.Activity.LocalActivity;
import com.veltenex.Activity.MainActivity;
import com.veltenex.Activity.MainFilmActivity;
import com.veltenex.Activity.MainGameActivity;
import com.veltenex.Activity.OnlineListenerActivity;
import com.veltenex.Application.MyApplication;
import com.veltenex.download.SoftwareDatabase;
import com.veltenex.model.Program;
import com.veltenex.net.DeviceUtils;
import com.veltenex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Assigned in setUp before each test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.start();
    }


    private long logins() {
        return server.log.stream().filter(r -> r.path.equals("/login")).count();
    }

    @Test
    public void splashStoresTheScreenSizeFadesInAndOpensTheMainScreen() {
        // The splash screen is expected to store the screen size in the application object while
        // it is created.
        EnterActivity splash = Robolectric.buildActivity(EnterActivity.class).setup().get();
        ImageView image = splash.findViewById(R.id.img_enter);
        assertNotNull(image.getBackground());
        MyApplication app = MyApplication.getInstance();
        assertTrue(app.getScreenWidth() > 0 && app.getScreenHeight() > 0);

        // Three seconds of looper time lets the splash delay run out, after which it starts the
        // main screen and finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchRegistersTheDeviceOnce() {
        long before = logins();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !DeviceUtils.isFirstEnter(context));
        String userId = DeviceUtils.getUserId(context);
        assertFalse(userId.isEmpty());
        // reduce keeps the last element, so this reads the IMEI parameter of the latest /login
        // request.
        assertEquals("861234567890123", server.log.stream().filter(r -> r.path.equals("/login"))
                .reduce((a, b) -> b).get().params.get("imei"));

        // A second launch after registration idles half a second, and the count shows it sent no
        // further /login request while keeping the same user id.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(before + 1, logins());
        assertEquals(userId, DeviceUtils.getUserId(context));
    }

    @Test
    public void failedRegistrationLeavesFirstEnterSet() throws Exception {
        // Points the server address at port 9 on the loopback interface, where the registration
        // request is expected to fail.
        System.setProperty("veltenex.server", "http://127.0.0.1:9");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Twenty rounds of 100 ms of looper time and 20 ms of real sleep give the background
        // request time to fail and its callback time to run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(DeviceUtils.isFirstEnter(context));
        // A failed registration stores no user id and leaves the first-launch flag set, so a later
        // launch tries again.
        assertEquals("", DeviceUtils.getUserId(context));
    }

    @Test
    public void mainScreenToolbarTabsBackKeyAndResumedDownloads() {
        // The download record reuses Program's desc field for the name and its author field for
        // the file URL.
        Program film = new Program();
        film.setDesc("V9");
        film.setAuthor(server.url() + "/files/V9.mp4");
        SoftwareDatabase db = SoftwareDatabase.getInstance(context);
        db.insertBoutique(film);
        db.insertDownloadLog(context.getCacheDir() + "/V9.mp4", "V9", 0, film.getAuthor());
        // The seeded record expects 400000 bytes but has downloaded none yet, so starting the main
        // screen must resume it until the cache file is complete.
        db.setFileSize(400000, "V9");
        db.updateDownloadProgress(0, 0, "V9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        java.io.File file = new java.io.File(context.getCacheDir(), "V9.mp4");
        waitFor(() -> file.length() == 400000);

        assertEquals("" + DeviceUtils.getDayOfMonth(), ((TextView) main.findViewById(R.id.tv_toolbar_data)).getText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.netimage_toolbar_title).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_toolbar_title).getVisibility());
        main.findViewById(R.id.tv_toolbar_data).performClick();
        next(main, AppInfoActivity.class);
        main.findViewById(R.id.btn_toolbar_right).performClick();
        next(main, AppInfoActivity.class);
        main.findViewById(R.id.btn_toolbar_left).performClick();
        next(main, LocalActivity.class);
        main.findViewById(R.id.btn_main_liuyan).performClick();
        next(main, ForumActivity.class);

        ViewPager pager = main.findViewById(R.id.homeviewpager);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager and the radio buttons stay in step both ways: the listener button moves the
        // pager to page 1, and moving to page 0 checks the game button.
        main.findViewById(R.id.rb_listener).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_game)).isChecked());
        pager.setCurrentItem(3);
        // Lets the pager settle on page 3 before its current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());

        // A single back press only shows the exit hint and keeps the activity open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homePageTilesSectionsAndButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout content = main.findViewById(R.id.layout_main_content);
        // The home content is built after its data loads; the test waits for all five sections
        // before it inspects the second one.
        waitFor(() -> content.getChildCount() == 5);
        LinearLayout row = (LinearLayout) content.getChildAt(1);
        assertNotNull(row.getBackground());
        // The row holds three tag tiles and, at index 3, a more button that opens the channel
        // screen for totalType 1.
        assertEquals(4, row.getChildCount());
        row.getChildAt(2).performClick();
        Intent tile = next(main, ListenerListActivity.class);
        assertEquals(6, tile.getIntExtra("listenerTagID", 0));
        assertEquals("唐诗", tile.getStringExtra("barTitle"));
        assertEquals("更 多", ((Button) row.getChildAt(3)).getText());
        row.getChildAt(3).performClick();
        assertEquals(1, next(main, OnlineListenerActivity.class).getIntExtra("totalType", -1));

        View gameContent = main.findViewById(R.id.layout_content_game);
        View storyContent = main.findViewById(R.id.layout_content_story);
        // The game section starts visible and its button hides it; the story button toggles its
        // own section, first showing it and then hiding it.
        assertEquals(View.VISIBLE, gameContent.getVisibility());
        main.findViewById(R.id.btn_home_game).performClick();
        assertEquals(View.GONE, gameContent.getVisibility());
        main.findViewById(R.id.btn_home_story).performClick();
        assertEquals(View.VISIBLE, storyContent.getVisibility());
        main.findViewById(R.id.btn_home_story).performClick();
        assertEquals(View.GONE, storyContent.getVisibility());

        main.findViewById(R.id.btn_home_game_boy).performClick();
        Intent game = next(main, MainGameActivity.class);
        assertEquals("适合小男孩", game.getStringExtra("title"));
        assertEquals(1, game.getIntExtra("tagID", 0));
        main.findViewById(R.id.btn_home_film).performClick();
        next(main, MainFilmActivity.class);
    }
}
