/*
 * Robolectric tests for the game screens. They cover the category lists in MainGameActivity opened
 * from the main screen, and in GameInfoActivity the detail text, the screenshot strip, the guide
 * overlay, download with pause, resume and installer, share, and an id the server does not know.
 * setUp gets the server from TestSupport, and sent and pages read its log in order. list reaches a
 * pager page through the tag FragmentPagerAdapter gives its fragments, and open builds
 * EnterActivity before each game page. Download checks compare visibility and background resource
 * ids with what SoftwareDatabase and the log hold.
 */
package com.veltenex;

import static com.veltenex.TestSupport.flingToEnd;
import static com.veltenex.TestSupport.tabsFollowThePager;
import static com.veltenex.TestSupport.tapRow;
import static com.veltenex.TestSupport.text;
import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltenex.Activity.DownManagerActivity;
import com.veltenex.Activity.EnterActivity;
import com.veltenex.Activity.GameInfoActivity;
import com.veltenex.Activity.MainActivity;
import com.veltenex.Activity.MainGameActivity;
import com.veltenex.Application.MyApplication;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.SoftwareDatabase;
import com.veltenex.net.VolleyHolder;
import com.veltenex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.start();
    }

    private List<StubServer.Request> sent(String path) {
        // Holds the log's monitor while copying the requests to path, so requests appended
        // meanwhile cannot disturb the read.
        synchronized (server.log) {
            return server.log.stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
        }
    }

    /** The type and index params of the list requests sent to a path, in order. */
    private List<String> pages(String path) {
        // Maps each request to "type:index". For example, the first newest page of category 1
        // reads "1:0", and a missing param reads "null".
        return sent(path).stream().map(r -> r.params.get("type") + ":" + r.params.get("index")).collect(Collectors.toList());
    }

    private static ListView list(MainGameActivity activity, int page) {
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
        // so the list is found without the adapter.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.gamelistviewpager + ":" + page)
                .getView().findViewById(R.id.listview_gamelist_down);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void gameListsPageByCategoryAndTabsSwitch() throws Exception {
        // Clears the log so pages() sees only this test's list requests.
        server.log.clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button's click starts an intent, and that intent then builds the list screen with
        // its category.
        main.findViewById(R.id.btn_home_game_boy).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        MainGameActivity games = Robolectric.buildActivity(MainGameActivity.class, open).setup().get();
        assertEquals("适合小男孩", text(games, R.id.tv_custombar_title));

        waitFor(() -> list(games, 0).getChildCount() > 0 && list(games, 1).getChildCount() > 0);
        ListView newest = list(games, 0);
        assertEquals(11, newest.getCount()); // 10 games and the footer
        View row = newest.getChildAt(0);
        assertEquals("警察抓小偷", rowText(row, R.id.tv_media_item_title));
        assertEquals("学会观察", rowText(row, R.id.tv_media_item_detail));
        assertEquals("汽车总动员", rowText(list(games, 1).getChildAt(0), R.id.tv_media_item_title));
        // The first row's icon must be requested from the server.
        waitFor(() -> sent("/files/game112.png").size() > 0); // the row's icon

        TestSupport.failing("/gamelistnew", () -> flingToEnd(newest)); // a failed page is asked for again
        // Collects the URLs of finished /gamelistnew requests from Volley's queue listener. It is
        // registered after the failed fling, so only later replies are counted.
        List<String> answered = Collections.synchronizedList(new ArrayList<String>());
        VolleyHolder.getRequestQueue().addRequestFinishedListener(request -> {
            if (request.getUrl().endsWith("/gamelistnew")) {
                answered.add(request.getUrl());
            }
        });
        flingToEnd(newest);
        waitFor(() -> newest.getCount() == 13); // a short page: the footer hides
        assertEquals(View.GONE, newest.findViewById(R.id.tv_loading_item).getVisibility());
        flingToEnd(newest);
        waitFor(() -> answered.size() == 2); // an empty page: loading ends
        // A further fling must send nothing. The newest list stops after indexes 0, 1 and 2, and
        // the other list asked only for index 0, all in type 1.
        flingToEnd(newest);
        Thread.sleep(300);
        assertEquals(List.of("1:0", "1:1", "1:2"), pages("/gamelistnew"));
        assertEquals(List.of("1:0"), pages("/gamelist"));

        tabsFollowThePager(games, R.id.gamelistviewpager, R.id.rb_gamelist_down, R.id.rb_gamelist_new);

        // Tapping the second row of the newest list must start GameInfoActivity with gameID 111.
        assertEquals(111, tapRow(games, newest, 1, GameInfoActivity.class).getIntExtra("gameID", 0));

        games.findViewById(R.id.btn_custombar_close).performClick();
        assertTrue(games.isFinishing());
    }

    /** The game page as a row opens it, once the app has started and stored the screen size. */
    private GameInfoActivity open(int gameId) {
        // Builds EnterActivity first so MyApplication holds a screen size before the game page
        // sizes its pictures.
        Robolectric.buildActivity(EnterActivity.class).setup();
        GameInfoActivity game = Robolectric.buildActivity(GameInfoActivity.class,
                new Intent().putExtra("gameID", gameId)).setup().get();
        // The game name appears only after the detail reply, so its text marks the page as loaded.
        waitFor(() -> text(game, R.id.tv_gameinfo_gamename).length() > 0);
        return game;
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private static int background(Activity activity, int id) {
        // getCreatedFromResId lets backgrounds be compared by drawable resource id.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void gamePageShowsTheGameScreenshotsAndTheGuideOnce() {
        GameInfoActivity game = open(101);
        assertEquals("汽车总动员", text(game, R.id.tv_gameinfo_gamename));
        assertEquals("        开着小汽车穿过城市，认识交通标志。", text(game, R.id.tv_gameinfo_info));
        assertEquals("        认识各种车", text(game, R.id.tv_gameinfo_wuyu));
        // The expected count is computed as 101 * 37 % 500, that is 3737 % 500 = 237.
        assertEquals("" + (101 * 37 % 500), text(game, R.id.tv_gameinfo_downnum));
        assertEquals("下载游戏  2.1M", text(game, R.id.btn_gameinfo_down_installatoin));
        MyApplication app = MyApplication.getInstance();
        LinearLayout pictures = game.findViewById(R.id.layout_gameinfo_showpicture);
        // The picture strip is half the screen height minus 100. For an 800 px tall screen that is
        // 300. Game 101's pictures take the full screen width.
        assertEquals(app.getScreenHeight() / 2 - 100, pictures.getLayoutParams().height);
        assertEquals(3, pictures.getChildCount());
        assertEquals(app.getScreenWidth(), pictures.getChildAt(0).getLayoutParams().width);
        assertEquals(app.getScreenHeight() / 2 - 100, pictures.getChildAt(2).getLayoutParams().height);
        // The third screenshot must be requested from the server.
        waitFor(() -> sent("/files/game101_3.png").size() > 0);

        // The guide overlay shows on the first game page and hides when clicked.
        assertEquals(View.VISIBLE, shown(game, R.id.layout_gameinfo_yindao));
        game.findViewById(R.id.layout_gameinfo_yindao).performClick();
        assertEquals(View.GONE, shown(game, R.id.layout_gameinfo_yindao));

        GameInfoActivity tall = open(102);
        // The second game page no longer shows the guide, so it appears once.
        assertEquals(View.GONE, shown(tall, R.id.layout_gameinfo_yindao));
        pictures = tall.findViewById(R.id.layout_gameinfo_showpicture);
        assertEquals(4, pictures.getChildCount());
        // Game 102 has four pictures, and the fourth is sized at half the screen width.
        assertEquals(app.getScreenWidth() / 2, pictures.getChildAt(3).getLayoutParams().width);
    }

    @Test
    public void downloadPausesResumesCountsAndOpensTheInstaller() throws Exception {
        GameInfoActivity game = open(103);
        // Starting and at once pausing swaps the install button for the progress row, and the
        // pause button shows the start drawable.
        game.findViewById(R.id.btn_gameinfo_down_installatoin).performClick();
        game.findViewById(R.id.btn_gameinfo_down_paush).performClick();
        assertEquals(View.GONE, shown(game, R.id.btn_gameinfo_down_installatoin));
        assertEquals(View.VISIBLE, shown(game, R.id.layout_downgame_jindu));
        assertEquals(View.VISIBLE, shown(game, R.id.tv_gameinfobar_num));
        assertEquals(R.drawable.gameinfo_down_start_click, background(game, R.id.btn_gameinfo_down_paush));
        SoftwareDatabase db = SoftwareDatabase.getInstance(game);
        // Game entries are keyed by the bare id, unlike the V-prefixed film keys.
        assertEquals("消防小英雄", db.getBoutiqueApp("103").getTitle());
        waitFor(() -> db.getDownloadLog("103").size() > 0 && sent("/downnum").size() > 0);
        // The /downnum params print as a map holding exactly gameID and imei.
        assertEquals("{gameID=103, imei=861234567890123}", sent("/downnum").get(0).params.toString());
        // The file path comes from the download log. While paused for 600 ms, nothing is written
        // to it.
        File apk = new File((String) db.getDownloadLog("103").get("path"));
        Thread.sleep(600);
        assertEquals("paused: nothing written", 0, apk.length());

        // A second click resumes. The button shows the pause drawable until completion brings the
        // install button back at 100%.
        game.findViewById(R.id.btn_gameinfo_down_paush).performClick();
        assertEquals(R.drawable.gameinfo_down_pause_click, background(game, R.id.btn_gameinfo_down_paush));
        waitFor(() -> shown(game, R.id.btn_gameinfo_down_installatoin) == View.VISIBLE);
        assertEquals("100%", text(game, R.id.tv_enterapp_down_show_schedule));
        assertEquals(100, ((ProgressBar) game.findViewById(R.id.pb_gameinfo_down_jindu)).getProgress());
        assertEquals(View.GONE, shown(game, R.id.layout_downgame_jindu));
        assertEquals(View.GONE, shown(game, R.id.tv_gameinfobar_num));
        // The installer intent is started through the application, so the application's shadow
        // holds it. Its data must be the downloaded game103.apk.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertTrue(apk.getName().equals("game103.apk") && apk.length() > 0);
    }

    @Test
    public void backFromTheDownloadManagerRefreshesTheProgressRow() {
        GameInfoActivity game = open(104);
        game.findViewById(R.id.btn_gameinfo_down_installatoin).performClick();
        game.findViewById(R.id.btn_gameinfo_down_paush).performClick();
        game.findViewById(R.id.btn_gameinfobar_down).performClick();
        // The bar's button opens the manager for a result with request code 911.
        ShadowActivity.IntentForResult manage = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(911, manage.requestCode);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class, manage.intent).setup().get();
        ListView rows = manager.findViewById(R.id.rf_boutiques_downlist);
        // Clicking the first row's button in the manager resumes the paused game, and closing the
        // manager sets result 520.
        rows.getChildAt(0).findViewById(R.id.rf_bq_downApp_btn).performClick(); // resume it there
        manager.findViewById(R.id.btn_custombar_close).performClick();
        assertEquals(520, shadowOf(manager).getResultCode());

        // Handing back the manager's result must show the running state again. The download then
        // completes and the install button returns.
        shadowOf(game).receiveResult(manage.intent, 520, shadowOf(manager).getResultIntent());
        assertEquals(R.drawable.gameinfo_down_pause_click, background(game, R.id.btn_gameinfo_down_paush));
        assertEquals(View.VISIBLE, shown(game, R.id.layout_downgame_jindu));
        assertEquals(View.VISIBLE, shown(game, R.id.tv_gameinfobar_num));
        waitFor(() -> shown(game, R.id.btn_gameinfo_down_installatoin) == View.VISIBLE);
    }

    @Test
    public void shareReportsSuccess() {
        GameInfoActivity game = open(105);
        game.findViewById(R.id.btn_gameinfo_fenxiang).performClick();
        // The share button shows a success toast.
        assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownGameLeavesThePageEmptyAndItsButtonsIdle() {
        Robolectric.buildActivity(EnterActivity.class).setup();
        // With no gameID extra, the screen's request is expected to carry 999999.
        GameInfoActivity game = Robolectric.buildActivity(GameInfoActivity.class).setup().get();
        waitFor(() -> sent("/gameinfo").stream().anyMatch(r -> r.params.get("gameID").equals("999999")));
        // Runs 300 ms of main-looper work so the empty reply has been handled before the buttons
        // are tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", text(game, R.id.tv_gameinfo_gamename));
        // Download, pause and the bar's button are clicked on an empty page.
        game.findViewById(R.id.btn_gameinfo_down_installatoin).performClick();
        game.findViewById(R.id.btn_gameinfo_down_paush).performClick();
        game.findViewById(R.id.btn_gameinfobar_down).performClick();
        // The result is delivered for whatever intent was started, or for none if no intent was
        // started.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), 520, new Intent());
        // After these clicks no download is running and the progress row stays hidden.
        assertTrue(DownloadManager.runningTasks.isEmpty());
        assertEquals(View.GONE, shown(game, R.id.layout_downgame_jindu));
    }
}
