/*
 * Robolectric tests for the film screens. They cover the two paged film lists in MainFilmActivity
 * and, in FilmInfoActivity, the detail view, download with pause and resume, play, an unknown id,
 * and the result that comes back from the download manager. Before each test, setUp gets the
 * server from TestSupport and stores the display size in MyApplication. Each test then builds
 * activities and waits, through waitFor, on the server's request log or on view state. Downloaded
 * files are checked under the fixed folder path.
 */
package com.veltenex;

import static com.veltenex.TestSupport.flingToEnd;
import static com.veltenex.TestSupport.tabsFollowThePager;
import static com.veltenex.TestSupport.tapRow;
import static com.veltenex.TestSupport.text;
import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltenex.Activity.DownManagerActivity;
import com.veltenex.Activity.FilmInfoActivity;
import com.veltenex.Activity.MainFilmActivity;
import com.veltenex.Application.MyApplication;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.SoftwareDatabase;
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
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FilmTest {

    /**
     * Application context used to build intents and to reach the SoftwareDatabase and
     * DownloadManager singletons.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Folder under external storage where film files are written as film<id>.mp4. The tests
     * create, measure and check play paths against it.
     */
    private final String folder = Environment.getExternalStorageDirectory().getPath() + "/1小书包/游戏和电影下载管理/";
    private StubServer server;

    @Before
    public void setUp() {
        // The returned server is kept so every test can read its request log.
        server = TestSupport.start();
        // the screen size the splash stores
        MyApplication.getInstance().setScreenWidth(context.getResources().getDisplayMetrics().widthPixels);
        MyApplication.getInstance().setScreenHeight(context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * Counts logged requests to path whose index param equals index and whose type param is "100".
     * A missing param reads as an empty string, so such requests never match. For example, after
     * the second fling of the full list, requests("/videolist", "2") is 1.
     */
    private long requests(String path, String index) {
        return server.log.stream().filter(r -> r.path.equals(path) && r.param("index", "").equals(index)
                && r.param("type", "").equals("100")).count();
    }

    private static ListView list(MainFilmActivity films, int position) {
        // Takes the fragment at position from the pager's FragmentPagerAdapter and finds its list.
        // In these tests, position 0 is the newest list and 1 the full list.
        ViewPager pager = films.findViewById(R.id.filmlistviewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.listview_gamelist_down);
    }

    private FilmInfoActivity film(int id) {
        // Builds FilmInfoActivity with the videoID extra, then blocks until layout_film_all is
        // visible, which the tests take as the detail reply having been shown.
        FilmInfoActivity film = Robolectric.buildActivity(FilmInfoActivity.class,
                new Intent(context, FilmInfoActivity.class).putExtra("videoID", id)).setup().get();
        waitFor(() -> film.findViewById(R.id.layout_film_all).getVisibility() == View.VISIBLE);
        return film;
    }

    @Test
    public void filmListsPageTabsAndClose() {
        MainFilmActivity films = Robolectric.buildActivity(MainFilmActivity.class).setup().get();
        assertEquals("电影", text(films, R.id.tv_custombar_title));
        // The lists fill asynchronously, so counts are read only after both have adapters.
        waitFor(() -> list(films, 0).getAdapter() != null && list(films, 1).getAdapter() != null);
        ListView newest = list(films, 0);
        ListView all = list(films, 1);
        // The count includes the loading footer row. That is why the list reaches 13, not 12,
        // after the next short page.
        assertEquals(11, newest.getCount());
        View row = newest.getAdapter().getView(0, null, newest);
        assertEquals("黑猫警长", ((TextView) row.findViewById(R.id.tv_media_item_title)).getText());
        assertEquals("0.4M", ((TextView) row.findViewById(R.id.tv_media_item_detail)).getText());
        assertEquals("21分钟", ((TextView) row.findViewById(R.id.tv_media_item_extra)).getText());
        // Waits until the first row's image has been requested from the server, which shows the
        // row started its image load.
        waitFor(() -> server.log.stream().anyMatch(r -> r.path.equals("/files/film12.png")));
        assertEquals("小猪佩奇", ((com.veltenex.model.Notice) all.getAdapter().getItem(0)).getBody());

        // a failed page is asked for again; the footer loads the short last page, then one empty page ends the list
        TestSupport.failing("/videolist", () -> flingToEnd(all));
        // This fling, coming after the failed one, must grow the list from 11 to 13 with exactly
        // one logged request for index 1.
        flingToEnd(all);
        waitFor(() -> all.getCount() == 13);
        assertEquals(1, requests("/videolist", "1"));
        flingToEnd(all);
        // The next stop at the end asks for index 2, whose reply ends paging.
        waitFor(() -> requests("/videolist", "2") == 1);
        // Advances the main looper 500 ms so the footer's state after the empty page is applied
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View footer = all.getChildAt(all.getChildCount() - 1);
        assertEquals(View.GONE, footer.findViewById(R.id.pb_loading_item).getVisibility());
        // A further fling must not ask for index 3, because loading has ended.
        flingToEnd(all);
        assertEquals(0, requests("/videolist", "3"));
        // The newest list pages on its own path, /newvideolist, independently of the full list.
        flingToEnd(newest);
        waitFor(() -> newest.getCount() == 13);
        assertEquals(1, requests("/newvideolist", "1"));

        tabsFollowThePager(films, R.id.filmlistviewpager, R.id.rb_filmlist_new, R.id.rb_filmlist_dowm);

        // Tapping the second row of the full list must start FilmInfoActivity with videoID 2.
        assertEquals(2, tapRow(films, all, 1, FilmInfoActivity.class).getIntExtra("videoID", 0));

        films.findViewById(R.id.btn_custombar_close).performClick();
        assertTrue(films.isFinishing());
    }

    @Test
    public void filmPageShowsTheDetailAndDownloadsWithPauseAndResume() throws Exception {
        FilmInfoActivity film = film(5);
        assertEquals("天线宝宝", text(film, R.id.tv_filminfo_name));
        // The expected content text keeps the eight-space indent the screen puts before it.
        assertEquals("        天线宝宝们在草地上做游戏。", text(film, R.id.tv_filminfo_content));
        assertEquals(2, ((LinearLayout) film.findViewById(R.id.layout_film_showpicture)).getChildCount());
        // Once the detail is shown, the loading layout is hidden and its animation is stopped.
        assertEquals(View.GONE, film.findViewById(R.id.layout_loading_xiaoxiong).getVisibility());
        assertFalse(((AnimationDrawable) ((ImageView) film.findViewById(R.id.im_loading_animation)).getDrawable()).isRunning());
        waitFor(() -> server.log.stream().anyMatch(r -> r.path.equals("/files/film5b.jpg")));
        assertEquals("下载", text(film, R.id.btn_filminfo_down));

        // Starting and at once pausing the download lets the paused state be measured below,
        // before any resume.
        film.findViewById(R.id.btn_filminfo_down).performClick();
        film.findViewById(R.id.btn_videoinfo_down_paush).performClick();
        assertEquals(View.VISIBLE, film.findViewById(R.id.layyout_videoinfo_down).getVisibility());
        assertEquals(View.GONE, film.findViewById(R.id.btn_filminfo_down).getVisibility());
        assertEquals(View.VISIBLE, film.findViewById(R.id.tv_gameinfobar_num).getVisibility());
        // The database entry keyed "V5" stores the download URL, built from the server URL and the
        // film file name, in its author field.
        assertEquals(server.url() + "/files/film5.mp4", SoftwareDatabase.getInstance(context).getBoutiqueApp("V5").getAuthor());
        waitFor(() -> server.log.stream().anyMatch(r -> r.path.equals("/videodown")));
        // The first /videodown report must carry the film id and the device imei.
        StubServer.Request count = server.log.stream().filter(r -> r.path.equals("/videodown")).findFirst().get();
        assertEquals("5", count.params.get("videoID"));
        assertEquals("861234567890123", count.params.get("imei"));

        File file = new File(folder + "film5.mp4");
        waitFor(() -> file.exists());
        // Two lengths read 500 ms apart must match while paused. If the download were still
        // writing, the second read would be larger.
        Thread.sleep(500);
        long held = file.length();
        Thread.sleep(500);
        assertEquals("paused", held, file.length());

        // A second click on the same button resumes. The test then waits for the download button
        // to reappear, which marks completion.
        film.findViewById(R.id.btn_videoinfo_down_paush).performClick();
        waitFor(() -> film.findViewById(R.id.btn_filminfo_down).getVisibility() == View.VISIBLE);
        // The finished file is expected to be 400000 bytes, with the progress bar at 100 and the
        // progress row and count hidden.
        assertEquals(400000, file.length());
        assertEquals("播放", text(film, R.id.btn_filminfo_down));
        assertEquals(100, ((ProgressBar) film.findViewById(R.id.pb_videoinfo_down_jindu)).getProgress());
        assertEquals(View.GONE, film.findViewById(R.id.layyout_videoinfo_down).getVisibility());
        assertEquals(View.GONE, film.findViewById(R.id.tv_gameinfobar_num).getVisibility());
    }

    @Test
    public void downloadedFilmPlaysAsVideoAndCloseFinishes() throws Exception {
        // An empty film8.mp4 created in the folder beforehand is enough for the screen to treat
        // film 8 as downloaded, so its button shows the same label as after a finished download.
        new File(folder).mkdirs();
        new RandomAccessFile(folder + "film8.mp4", "rw").close();
        FilmInfoActivity film = film(8);
        assertEquals("播放", text(film, R.id.btn_filminfo_down));
        film.findViewById(R.id.btn_filminfo_down).performClick();
        // Clicking the button starts a VIEW intent with a video MIME type that points at the local
        // file.
        Intent play = shadowOf(film).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals(folder + "film8.mp4", play.getData().getPath());
        // No /videodown report for id 8 shows the click played the file rather than downloading
        // it.
        assertTrue(server.log.stream().noneMatch(r -> r.path.equals("/videodown") && r.param("videoID", "").equals("8")));

        film.findViewById(R.id.btn_gameinfobar_close).performClick();
        assertTrue(film.isFinishing());
    }

    @Test
    public void unknownFilmKeepsTheLoadingViewAndSaysSo() {
        // Built directly rather than through film(), because film() waits for a content layout
        // that this id never shows.
        FilmInfoActivity film = Robolectric.buildActivity(FilmInfoActivity.class,
                new Intent(context, FilmInfoActivity.class).putExtra("videoID", 999)).setup().get();
        waitFor(() -> server.log.stream().anyMatch(r -> r.path.equals("/videoinfo") && r.param("videoID", "").equals("999")));
        waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The loading view stays visible and the content stays hidden after the failure toast.
        assertEquals(View.VISIBLE, film.findViewById(R.id.layout_loading_xiaoxiong).getVisibility());
        assertEquals(View.GONE, film.findViewById(R.id.layout_film_all).getVisibility());
    }

    @Test
    public void backFromTheDownloadManagerRefreshesTheDownloadState() {
        FilmInfoActivity film = film(9);
        film.findViewById(R.id.btn_filminfo_down).performClick();
        film.findViewById(R.id.btn_videoinfo_down_paush).performClick();
        // With the download paused, the bar's button opens DownManagerActivity for a result with
        // request code 911.
        film.findViewById(R.id.btn_gameinfobar_down).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(film).getNextStartedActivityForResult();
        assertEquals(DownManagerActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(911, opened.requestCode);

        // the manager resumes the film, then back returns 520
        DownManagerActivity manager = Robolectric.buildActivity(DownManagerActivity.class, opened.intent).setup().get();
        // Resumes V9 directly through the DownloadManager singleton. The key uses the same
        // V-prefixed form as V5 above.
        DownloadManager.getInstance(context).resumeDownload("V9");
        // The back key on the manager must set result 520.
        manager.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(520, shadowOf(manager).getResultCode());
        Button pause = film.findViewById(R.id.btn_videoinfo_down_paush);
        // Delivering 520 while the download runs must switch the pause button to the pause
        // drawable. The drawables are compared by constant state because the instances differ.
        shadowOf(film).receiveResult(opened.intent, 520, null);
        assertEquals(film.getDrawable(R.drawable.gameinfo_down_pause_click).getConstantState(), pause.getBackground().getConstantState());
        assertEquals(View.VISIBLE, film.findViewById(R.id.tv_gameinfobar_num).getVisibility());
        assertEquals(View.VISIBLE, film.findViewById(R.id.layyout_videoinfo_down).getVisibility());

        // Once runningTasks is empty, a second 520 result finds the download finished: the
        // progress row and count hide and the play label shows.
        waitFor(() -> DownloadManager.runningTasks.isEmpty());
        shadowOf(film).receiveResult(opened.intent, 520, null);
        assertEquals(View.GONE, film.findViewById(R.id.tv_gameinfobar_num).getVisibility());
        assertEquals(View.GONE, film.findViewById(R.id.layyout_videoinfo_down).getVisibility());
        assertEquals("播放", text(film, R.id.btn_filminfo_down));
    }
}
