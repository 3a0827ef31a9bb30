/*
 * Robolectric UI tests for the download manager screen and the local games and songs screen, run
 * against the stub server from TestSupport.start. The start helper launches a download the same
 * way the film and game pages do, and records the program with insertBoutique. Tests then build
 * the screen and click its rows, waiting on the list, the files and the static DownloadManager
 * state. task() finds a live DownloadTask by key, so a test can still check it after its row moves
 * or is removed. slowServer keeps one download running, which lets the delete test see paused and
 * running rows side by side.
 */
package com.veltenex;

import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltenex.Activity.DownManagerActivity;
import com.veltenex.Activity.LocalActivity;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.DownloadTask;
import com.veltenex.download.SoftwareDatabase;
import com.veltenex.model.Program;
import com.veltenex.net.DeviceUtils;
import com.veltenex.net.Downloader;
import com.veltenex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * The MIME type an install intent for a downloaded apk is expected to carry.
     */
    private static final String APK = "application/vnd.android.package-archive";
    private final Context context = RuntimeEnvironment.getApplication();
    private final String folder = Environment.getExternalStorageDirectory().getPath() + "/1小书包/游戏和电影下载管理/";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.start();
    }

    private String file(String name) {
        return server.url() + "/files/" + name;
    }

    /** Starts a download as the film and game pages do; a paused one waits with its file open. */
    private void start(String key, String url, boolean paused) {
        Program program = new Program();
        program.setTitle("节目" + key);
        program.setDesc(key);
        // The subtitle supplies the icon URL, which the list loads in place of the cached
        // placeholder drawable.
        program.setSubtitle(server.url() + "/files/" + key + ".png");
        program.setAuthor(url);
        DownloadManager.getInstance(context).startDownload(program);
        if (paused) {
            DownloadManager.getInstance(context).pauseDownload(key);
        }
        SoftwareDatabase.getInstance(context).insertBoutique(program);
    }

    /**
     * runningTasks holds one single-entry map per download, so the search checks each map for the
     * key and returns null once a task has left the list.
     */
    private static DownloadTask task(String key) {
        for (Map<String, DownloadTask> map : DownloadManager.runningTasks) {
            if (map.containsKey(key)) {
                return map.get(key);
            }
        }
        return null;
    }

    private static ListView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertView(Intent intent, String type, File file) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(type, intent.getType());
        assertEquals(Uri.fromFile(file), intent.getData());
    }

    @Test
    public void downloadsAreListedLiveAndFinishedOnesLeave() {
        // Both start paused; clicking V2's button resumes it, and its row leaves the list when it
        // finishes.
        start("V1", file("V1.mp4"), true);
        start("V2", file("V2.mp4"), true);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        ListView list = list(manager, R.id.rf_boutiques_downlist);
        assertEquals(2, list.getChildCount());
        View paused = list.getChildAt(0);
        View running = list.getChildAt(1);
        assertEquals("节目V1", text(paused, R.id.rf_bq_downApp_name));
        assertEquals("节目V2", text(running, R.id.rf_bq_downApp_name));

        running.findViewById(R.id.rf_bq_downApp_btn).performClick();
        waitFor(() -> list.getChildCount() == 1);
        // The removed row view still shows its final values: 400000 bytes over 1048576 is about
        // 0.381, shown as 0.38MB.
        assertEquals("100%", text(running, R.id.rf_bq_downApp_proVal));
        assertEquals(100, ((ProgressBar) running.findViewById(R.id.rf_bq_downApp_progress)).getProgress());
        assertEquals("0.38MB", text(running, R.id.rf_bq_downApp_size));
        assertEquals("/0.38MB", text(running, R.id.rf_bq_downApp_allsize));
        assertEquals("节目V1", text(list.getChildAt(0), R.id.rf_bq_downApp_name));
        ImageView icon = paused.findViewById(R.id.rf_bq_downApp_icon);
        // The icon counts as loaded once its drawable no longer comes from the cached placeholder.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.cached);
    }

    @Test
    public void checkBoxPausesAndResumesItsDownload() {
        start("V3", file("V3.mp4"), true);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        CheckBox box = list(manager, R.id.rf_boutiques_downlist).getChildAt(0).findViewById(R.id.rf_bq_downApp_btn);
        DownloadTask task = task("V3");
        // A checked box means paused and shows the start drawable; each click toggles the task's
        // state and the drawable together.
        assertTrue(box.isChecked());
        assertEquals(R.drawable.btn_manage_downing_start, shadowOf(box.getBackground()).getCreatedFromResId());
        box.performClick();
        assertFalse(task.isPaused());
        assertEquals(R.drawable.btn_manage_downing_pause, shadowOf(box.getBackground()).getCreatedFromResId());
        box.performClick();
        assertTrue(task.isPaused());
        assertEquals(R.drawable.btn_manage_downing_start, shadowOf(box.getBackground()).getCreatedFromResId());
        box.performClick();
        // The third click resumes the task, which must write all 400000 bytes and clear taskInfos.
        waitFor(() -> new File(folder + "V3.mp4").length() == 400000 && DownloadManager.taskInfos.isEmpty());
    }

    /** Serves a download one byte a second, so it stays running while the test looks at it. */
    private static ServerSocket slowServer() throws IOException {
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket client = server.accept()) {
                // The header promises 400000 bytes but only one byte is sent per second, so the
                // download never completes in the test; once the client socket closes, the write
                // throws and the thread ends.
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 400000\r\n\r\n".getBytes());
                while (true) {
                    client.getOutputStream().write(0);
                    Thread.sleep(1000);
                }
            } catch (Exception e) {
                // the download was deleted
            }
        }).start();
        return server;
    }

    @Test
    public void deleteRemovesTheTappedRowsDownloadAndTheLastClosesTheScreen() throws Exception {
        // V4 and V6 are paused and V5 streams slowly; waiting for both paused files makes sure
        // they exist before the delete checks.
        try (ServerSocket slow = slowServer()) {
            start("V4", file("V4.mp4"), true);
            start("V5", "http://127.0.0.1:" + slow.getLocalPort() + "/files/V5.mp4", false);
            start("V6", file("V6.mp4"), true);
            File tapped = new File(folder + "V4.mp4");
            File other = new File(folder + "V6.mp4");
            waitFor(() -> tapped.exists() && other.exists());
            List<String> told = TestSupport.broadcasts("com.mengyou.buttondown");
            DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
            ListView list = list(manager, R.id.rf_boutiques_downlist);
            // The task references are taken before any row moves, so the checks below follow the
            // downloads themselves and not row positions.
            DownloadTask deleted = task("V4");
            DownloadTask waiting = task("V5");

            list.getChildAt(0).findViewById(R.id.rf_bq_downApp_delete).performClick();
            waitFor(() -> list.getChildCount() == 2);
            // A delete sends the same broadcast as a finish, carrying the deleted key.
            assertEquals(List.of("V4"), told);
            SoftwareDatabase db = SoftwareDatabase.getInstance(context);
            assertFalse(tapped.exists());
            assertTrue(db.getDownloadLog("V4").isEmpty());
            // Once its record is deleted, the boutique lookup returns an entry with a null desc.
            assertNull(db.getBoutiqueApp("V4").getDesc());
            assertTrue(other.exists());
            assertFalse(db.getDownloadLog("V6").isEmpty());
            assertEquals("V6", db.getBoutiqueApp("V6").getDesc());
            assertFalse("rows moved up keep their own downloads", waiting.isPaused());
            assertTrue(task("V6").isPaused());
            waitFor(() -> deleted.getStatus() == AsyncTask.Status.FINISHED);

            // These clicks remove the remaining two rows; the broadcast order checked below
            // expects V5 and then V6.
            list.getChildAt(0).findViewById(R.id.rf_bq_downApp_delete).performClick();
            list.getChildAt(1).findViewById(R.id.rf_bq_downApp_delete).performClick();
            // Deleting the last row closes the screen with result code 520.
            waitFor(manager::isFinishing);
            assertEquals(520, shadowOf(manager).getResultCode());
            assertEquals(List.of("V4", "V5", "V6"), told);
            assertFalse(other.exists());
        }
    }

    @Test
    public void installButtonOpensTheFinishedFile() throws Exception {
        start("G1", file("G1.apk"), true);
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        View row = list(manager, R.id.rf_boutiques_downlist).getChildAt(0);
        row.findViewById(R.id.rf_bq_downApp_btn).performClick();
        View install = row.findViewById(R.id.rf_bq_downApp_install);
        // Waits for the download to end, then runs at most 50 main-looper tasks until the install
        // button appears.
        task("G1").get(15, TimeUnit.SECONDS);
        for (int i = 0; i < 50 && install.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.GONE, row.findViewById(R.id.rf_bq_downApp_btn).getVisibility());
        // Clears earlier starts, so the next activity is the one opened by the install button.
        shadowOf(manager).clearNextStartedActivities();
        install.performClick();
        // The install intent views the finished apk with the package-archive MIME type.
        assertView(shadowOf(manager).getNextStartedActivity(), APK, new File(folder + "G1.apk"));
    }

    @Test
    public void closeAndBackReturn520AndDownloadedOpensTheLocalScreen() {
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        manager.findViewById(R.id.btn_manage_downing_downed).performClick();
        // Opening the downloaded screen starts LocalActivity and leaves this screen open.
        TestSupport.next(manager, LocalActivity.class);
        assertFalse(manager.isFinishing());
        manager.findViewById(R.id.btn_custombar_close).performClick();
        assertTrue(manager.isFinishing());
        assertEquals(520, shadowOf(manager).getResultCode());

        DownManagerActivity again = Robolectric.buildActivity(DownManagerActivity.class).setup().get();
        // The back key finishes the screen with the same 520 result as the close button.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertEquals(520, shadowOf(again).getResultCode());
    }

    @Test
    public void localGamesListOnePackageOnceInstallAndDelete() {
        // G2 and G3 are both served as the same package, so the games list is expected to show a
        // single row.
        start("G2", file("G2.apk"), false);
        start("G3", file("G3.apk"), false);
        start("V7", file("V7.mp4"), false);
        waitFor(() -> DownloadManager.taskInfos.isEmpty());
        // Finished downloads start viewer activities; clearing them leaves only the install intent
        // for the check below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        ListView games = list(local, R.id.listview_local_games);
        assertEquals(1, games.getChildCount());
        View row = games.getChildAt(0);
        assertEquals("1.2", text(row, R.id.tv_localgames_version));
        assertFalse(text(row, R.id.tv_localgames_name).isEmpty());
        assertNotNull(row.findViewById(R.id.im_localgames_icon).getBackground());
        // The guide overlay shows on first entry and hides when clicked.
        View guide = local.findViewById(R.id.layout_local_game_yindao);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        row.findViewById(R.id.btn_localgames_instal).performClick();
        Intent install = shadowOf(local).getNextStartedActivity();
        File apk = new File(install.getData().getPath());
        assertView(install, APK, apk);
        // Either apk can back the single row.
        assertTrue(apk.getName().matches("G[23]\\.apk"));
        // A long click deletes the apk file, shows the toast and empties the adapter.
        row.performLongClick();
        assertEquals("不玩啦", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertEquals(0, games.getAdapter().getCount());

        LocalActivity again = Robolectric.buildActivity(LocalActivity.class).setup().get();
        // A fresh screen lists the other apk, and its guide stays hidden once dismissed.
        assertEquals(1, list(again, R.id.listview_local_games).getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.layout_local_game_yindao).getVisibility());
    }

    @Test
    public void localSongsPlayDeleteAndTabsSwitchPages() {
        new Downloader().download(server.url() + "/files/a.mp3", "1小书包/儿歌下载管理/", "小星星.mp3");
        new Downloader().download(server.url() + "/files/b.mp3", "1小书包/儿歌下载管理/", "两只老虎.mp3");
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        // Checks that the tab buttons and the view pager stay in step before the songs tab is
        // used.
        TestSupport.tabsFollowThePager(local, R.id.localviewpager, R.id.rb_local_game, R.id.rb_local_erge);
        local.findViewById(R.id.rb_local_erge).performClick();
        ListView songs = list(local, R.id.listview_local_erge);
        assertEquals(2, songs.getChildCount());
        View guide = local.findViewById(R.id.layout_local_erge_yindao);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // Dismissing the guide clears the first-entry flag kept by DeviceUtils.
        assertFalse(DeviceUtils.isFirstEnterXiaoshubao(context));

        View row = songs.getChildAt(0);
        // The row's name text is the song's file name in the song folder.
        File song = new File(Environment.getExternalStorageDirectory(), "1小书包/儿歌下载管理/" + text(row, R.id.tv_localerge_name));
        row.findViewById(R.id.btn_localerge_player).performClick();
        assertView(shadowOf(local).getNextStartedActivity(), "audio/*", song);
        row.performLongClick();
        assertEquals("真棒！学会一首啦", ShadowToast.getTextOfLatestToast());
        assertFalse(song.exists());
        // A long click removes the song's file, and one song is left in the adapter.
        assertEquals(1, songs.getAdapter().getCount());

        local.findViewById(R.id.btn_custombar_close).performClick();
        assertTrue(local.isFinishing());
    }
}
