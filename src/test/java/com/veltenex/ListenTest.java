/*
 * These tests drive the listening screens under Robolectric against a stub HTTP server, checking
 * what each screen shows and which requests it sent. The server logs every request, and sent()
 * joins the parameters logged for one path so a test can assert an exact request sequence. setUp
 * makes every media player report an 11-minute track, so playback, the sleep timer and
 * end-of-track advances move only when the main looper is idled. Helpers open list and player
 * screens and wait for their data before a test acts on them.
 */
package com.veltenex;

import static com.veltenex.TestSupport.next;
import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltenex.Activity.FilmInfoActivity;
import com.veltenex.Activity.ListenerActivity;
import com.veltenex.Activity.ListenerListActivity;
import com.veltenex.Activity.LocalActivity;
import com.veltenex.Activity.MainActivity;
import com.veltenex.Activity.OnlineListenerActivity;
import com.veltenex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    /**
     * Track length in milliseconds: 11 × 60 × 1000 = 660000. It feeds the shadow media info and
     * lets a test idle through exactly one whole track.
     */
    private static final int TRACK = 11 * 60 * 1000;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created with each test instance; sent() reads its request log.
     */
    private final StubServer server = TestSupport.start();

    @Before
    public void setUp() {
        // every track is 11 minutes long (past the 10 minute timer) and ready at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK, 0));
    }

    /**
     * Copies the log into a new list before streaming it, so requests the server thread logs
     * meanwhile cannot disturb the iteration. Matching requests are joined with single spaces in
     * log order, giving an empty string when the path was never asked for; two list pages give
     * "{index=0, type=1} {index=1, type=1}".
     */
    private String sent(String path) {
        return new ArrayList<>(server.log).stream().filter(r -> r.path.equals(path)).map(r -> r.params.toString())
                .collect(Collectors.joining(" "));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Advances the paused main looper's clock by the given time and runs every task due within it;
     * idle(0) runs only the tasks that are already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void moreTilesShowTheRowsTagsAndOpenTheirLists() {
        OnlineListenerActivity more = Robolectric.buildActivity(OnlineListenerActivity.class,
                new Intent(context, OnlineListenerActivity.class).putExtra("totalType", 3)).setup().get();
        assertEquals("英语频道", text(more, R.id.tv_custombar_title));
        LinearLayout tiles = more.findViewById(R.id.layout_onlinelistener);
        // Tiles are added only after the response arrives, so the test waits for both before it
        // reads the log and clicks the second tile.
        waitFor(() -> tiles.getChildCount() == 2);
        assertEquals("{totalType=3}", sent("/lotsoflistenertag"));
        tiles.getChildAt(1).performClick();
        Intent list = next(more, ListenerListActivity.class);
        assertEquals(101, list.getIntExtra("listenerTagID", 0));
        assertEquals("英语动画", list.getStringExtra("barTitle"));
        more.findViewById(R.id.btn_custombar_close).performClick();
        assertTrue(more.isFinishing());

        // A totalType with no known channel still opens, showing a fallback title instead of a
        // channel name.
        OnlineListenerActivity unknown = Robolectric.buildActivity(OnlineListenerActivity.class,
                new Intent(context, OnlineListenerActivity.class).putExtra("totalType", 5)).setup().get();
        assertEquals("未知东西出现了", text(unknown, R.id.tv_custombar_title));
    }

    @Test
    public void listeningPageShowsEveryTagAndOpensItsList() {
        // Page index 2 of the home pager is the listening page; idle(0) lets the pager build it
        // before its views are looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.homeviewpager)).setCurrentItem(2);
        idle(0);
        LinearLayout tiles = main.findViewById(R.id.layout_listener_main);
        // The loading indicator sits in the page root three levels above the tile layout, so it is
        // searched for from there.
        View page = (View) tiles.getParent().getParent().getParent();
        waitFor(() -> tiles.getChildCount() == 12);
        assertEquals(View.GONE, page.findViewById(R.id.layout_loading_xiaoxiong).getVisibility());
        tiles.getChildAt(0).performClick();
        Intent list = next(main, ListenerListActivity.class);
        assertEquals(1, list.getIntExtra("listenerTagID", 0));
        assertEquals("儿歌", list.getStringExtra("barTitle"));
    }

    @Test
    public void anUnreachableServerIsToldOnEveryListeningScreen() {
        // A LinkedHashMap keeps the screens in insertion order, so each one is opened and checked
        // in turn; every value opens the screen whose first request goes to its key's path.
        java.util.Map<String, Runnable> screens = new java.util.LinkedHashMap<String, Runnable>();
        screens.put("/listenertag", () -> ((ViewPager) Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.homeviewpager)).setCurrentItem(2));
        screens.put("/listenerlist", () -> list(1, "儿歌"));
        screens.put("/videolist", () -> list(100, "动画"));
        screens.put("/listenerlistgetid", () -> Robolectric.buildActivity(ListenerActivity.class, new Intent(context,
                ListenerActivity.class).putExtra("tagID", 6).putExtra("listenerID", 121)).setup());
        screens.forEach((path, open) -> {
            // Clears the toasts of the previous screen so that each assertion sees only the toasts
            // the current screen raised.
            ShadowToast.reset();
            TestSupport.failing(path, open);
            assertTrue(path, ShadowToast.showedToast("请检查网络")); // the community page may toast its own failure
        });
    }

    /** Scrolls to the footer and lets the list come to rest there. */
    private static void scrollToEnd(ListenerListActivity list, ListView view) {
        // The last position is the list footer. The scroll callback is then called directly with
        // the idle state, because no real scroll gesture happens under Robolectric to deliver it.
        view.setSelection(view.getCount() - 1);
        idle(0);
        list.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Opens the list screen for a tag with the extras the tile clicks send, running it through the
     * full lifecycle.
     */
    private static ListenerListActivity list(int tag, String title) {
        return Robolectric.buildActivity(ListenerListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ListenerListActivity.class).putExtra("listenerTagID", tag).putExtra("barTitle", title)).setup().get();
    }

    @Test
    public void songListPagesToItsEndAndOpensThePlayer() throws InterruptedException {
        ListenerListActivity songs = list(1, "儿歌");
        assertEquals("儿歌", text(songs, R.id.tv_custombar_title));
        ListView view = songs.findViewById(R.id.listview_listenerlist);
        waitFor(() -> view.getAdapter() != null);
        assertEquals(11, view.getCount());
        // The first attempt to load page two runs while the path is failing; the plain scroll
        // after it must load that page again.
        TestSupport.failing("/listenerlist", () -> scrollToEnd(songs, view)); // a failed page is asked for again
        scrollToEnd(songs, view);
        waitFor(() -> view.getCount() == 13);
        assertEquals(View.GONE, songs.findViewById(R.id.pb_loading_item).getVisibility());
        scrollToEnd(songs, view);
        waitFor(() -> sent("/listenerlist").contains("index=2"));
        // The response comes back on another thread while its callbacks run on the main looper, so
        // the loop mixes looper time with real sleeping; ten rounds give about half a second of
        // each.
        for (int i = 0; i < 10; i++) {
            idle(50);
            Thread.sleep(50);
        }
        // The count stays 13 after the third request, and this further scroll must add no fourth
        // request to the log.
        scrollToEnd(songs, view);
        assertEquals("{index=0, type=1} {index=1, type=1} {index=2, type=1}", sent("/listenerlist"));
        assertEquals(13, view.getCount());

        // Clicks the row at position 10, which opens the player for song 11 of tag 1.
        view.performItemClick(null, 10, 10);
        Intent player = next(songs, ListenerActivity.class);
        assertEquals(1, player.getIntExtra("tagID", 0));
        assertEquals(11, player.getIntExtra("listenerID", 0));
    }

    @Test
    public void filmListPagesWithTheFilmAdapterAndOpensAFilm() {
        // Tag 100 is paged through /videolist instead of /listenerlist, and its rows open the film
        // screen rather than the player.
        ListenerListActivity films = list(100, "动画");
        ListView view = films.findViewById(R.id.listview_listenerlist);
        waitFor(() -> view.getAdapter() != null);
        scrollToEnd(films, view);
        waitFor(() -> view.getCount() == 13);
        assertEquals("{index=0, type=100} {index=1, type=100}", sent("/videolist"));
        view.performItemClick(null, 10, 10);
        assertEquals(11, next(films, FilmInfoActivity.class).getIntExtra("videoID", 0));
    }

    /**
     * Waits until the audio layout is visible, meaning the song info has loaded. The controller is
     * returned so a test can destroy the activity later.
     */
    private ActivityController<ListenerActivity> player(int tag, int id) {
        ActivityController<ListenerActivity> controller = Robolectric.buildActivity(ListenerActivity.class,
                new Intent(context, ListenerActivity.class).putExtra("tagID", tag).putExtra("listenerID", id)).setup();
        waitFor(() -> controller.get().findViewById(R.id.layout_audio_all).getVisibility() == View.VISIBLE);
        return controller;
    }

    /**
     * Reads a private field by reflection; the cast to T is unchecked and is made at the caller.
     */
    private static <T> T field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    /**
     * Reaches the activity's player object and then its MediaPlayer; after the activity is
     * destroyed this returns null.
     */
    private static MediaPlayer media(ListenerActivity activity) {
        return field(field(activity, "audioPlayer"), "mediaPlayer");
    }

    /** Asks for a song with the button and waits for its name. */
    private static void step(ListenerActivity activity, int button, String name) {
        activity.findViewById(button).performClick();
        waitFor(() -> name.equals(text(activity, R.id.tv_custombar_title)));
    }

    @Test
    public void playerPlaysStepsThroughTheTagAndFinishesAfterTheLast() {
        ListenerActivity activity = player(2, 42).get();
        assertEquals("三只小猪", text(activity, R.id.tv_custombar_title));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading_xiaoxiong).getVisibility());
        assertEquals("{type=2}", sent("/listenerlistgetid"));
        assertEquals("{id=42}", sent("/listenerinfo"));
        // The song is streamed from the stub server's files path for id 42.
        assertEquals(DataSource.toDataSource(server.url() + "/files/song42.mp3"), shadowOf(media(activity)).getDataSource());
        assertTrue(media(activity).isPlaying() && activity.findViewById(R.id.btn_pb_audio).isEnabled());
        // After 61 s of a 660 s track, the readout shows 1:00 of 11:00 and the bar shows 9, about
        // 61000 / 660000 of 100.
        idle(61000);
        assertEquals("1:00/11:00", text(activity, R.id.tv_pb_time));
        assertEquals(9, ((SeekBar) activity.findViewById(R.id.pb_audio)).getProgress());

        activity.findViewById(R.id.btn_pb_audio).performClick();
        assertFalse(media(activity).isPlaying());
        activity.findViewById(R.id.btn_pb_audio).performClick();
        assertTrue(media(activity).isPlaying());
        activity.findViewById(R.id.btn_audio_xunhuan).performClick();
        assertEquals("开启单首循环播放", ShadowToast.getTextOfLatestToast());
        assertTrue(media(activity).isLooping());
        activity.findViewById(R.id.btn_audio_xunhuan).performClick();
        assertEquals("关闭单首循环播放", ShadowToast.getTextOfLatestToast());
        assertFalse(media(activity).isLooping());
        // Putting the shadow phone into the ringing state notifies the registered call-state
        // listeners, and the player must pause.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertFalse(media(activity).isPlaying());

        // Going back from song 42 loads song 41. A second press at the first song shows a toast
        // and sends no request.
        step(activity, R.id.btn_pb_left, "小红帽");
        activity.findViewById(R.id.btn_pb_left).performClick();
        assertEquals("这是第一节课哦", ShadowToast.getTextOfLatestToast());
        // Playing one whole track advances automatically to the next song, 42, with a fresh info
        // request.
        idle(TRACK);
        waitFor(() -> "三只小猪".equals(text(activity, R.id.tv_custombar_title)));
        step(activity, R.id.btn_pb_right, "龟兔赛跑");
        activity.findViewById(R.id.btn_pb_right).performClick();
        assertEquals("已经是最后一节课拉", ShadowToast.getTextOfLatestToast());
        // Both edge presses sent nothing, so the log holds exactly the four loads: 42, 41, 42 and
        // 43.
        assertEquals("{id=42} {id=41} {id=42} {id=43}", sent("/listenerinfo"));
        // When the last song of the tag ends, the player finishes its screen.
        idle(TRACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sleepTimerFinishesTheScreenUnlessItIsLeft() {
        // The narrow width and native graphics make text measure for real, so the line-count
        // checks below detect labels that wrap.
        ListenerActivity activity = player(6, 121).get();
        activity.findViewById(R.id.btn_audio_time).performClick();
        PopupWindow timer = field(activity, "timerPopup");
        View popup = timer.getContentView();
        assertTrue(timer.isShowing());
        idle(0);
        for (int id : new int[] {R.id.rb_audio_5, R.id.rb_audio_10, R.id.rb_audio_15, R.id.rb_audio_20}) {
            assertEquals(1, ((TextView) popup.findViewById(id)).getLineCount());
        }
        popup.findViewById(R.id.rb_audio_10).performClick();
        popup.findViewById(R.id.btn_audio_dingshi_queding).performClick();
        assertEquals("开始上课: 10:00 计时开始", ShadowToast.getTextOfLatestToast());
        assertFalse(timer.isShowing());
        // The 10-minute timer is 600000 ms, shorter than the 660000 ms track. One second before it
        // fires the screen is still open, and at exactly 600000 ms it finishes.
        idle(10 * 60 * 1000 - 1000);
        assertFalse(activity.isFinishing());
        idle(1000);
        assertTrue(activity.isFinishing());

        // The controller is kept so this player can be destroyed and its teardown inspected.
        ActivityController<ListenerActivity> left = player(6, 122);
        left.get().findViewById(R.id.btn_audio_time).performClick();
        ((PopupWindow) field(left.get(), "timerPopup")).getContentView().findViewById(R.id.btn_audio_dingshi_queding).performClick();
        assertEquals("开始上课: 5:00 计时开始", ShadowToast.getTextOfLatestToast());
        left.get().findViewById(R.id.btn_custombar_close).performClick();
        assertTrue(left.get().isFinishing());
        left.destroy();
        // Lists the shadow phone's call-state listeners by calling the shadow's method
        // reflectively. Each listener's this$0 is the outer instance of an inner class, which must
        // not be the destroyed player.
        for (Object call : (Iterable<?>) ReflectionHelpers.callInstanceMethod(shadowOf((TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE)), "getListenersForFlags", ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE))) {
            assertNotSame(left.get(), field(call, "this$0")); // the phone no longer reaches the closed player
        }
        // Destroying the player must also remove its pending timer runnable from the handler and
        // release the media player.
        assertFalse(((Handler) field(left.get(), "handler")).hasCallbacks(field(left.get(), "timerRunnable")));
        assertEquals(null, media(left.get()));
    }

    @Test
    public void savedSongIsListedOnTheLocalSongsPage() {
        ListenerActivity activity = player(6, 121).get();
        // The download button saves the current song under the external storage directory; the
        // test waits until the file reaches the full 400000 bytes.
        activity.findViewById(R.id.btn_audio_down).performClick();
        assertEquals("点击下载啦", ShadowToast.getTextOfLatestToast());
        File song = new File(Environment.getExternalStorageDirectory(), "1小书包/儿歌下载管理/静夜思.mp3");
        waitFor(() -> song.length() == 400000);

        LocalActivity local = Robolectric.buildActivity(LocalActivity.class).setup().get();
        // The local screen's songs tab lists saved songs by file name.
        local.findViewById(R.id.rb_local_erge).performClick();
        ListView songs = local.findViewById(R.id.listview_local_erge);
        assertEquals(1, songs.getAdapter().getCount());
        assertEquals("静夜思.mp3", songs.getAdapter().getItem(0));
    }
}
