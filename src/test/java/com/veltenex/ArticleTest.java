/*
 * Drives the app's listening page through Robolectric: paging the article list, the error toast
 * when the list cannot load, the article page in a WebView, sharing to WeChat, and the daily text
 * screen. setUp starts the test server, opens MainActivity and records how long the server's
 * request log is, so that wenzhangPages counts only the article list requests made after that
 * point. openList and openArticle chain the screens, each building the next activity from the
 * intent the previous one started. The tap helper sends real touch events and scrollToEnd steps
 * the main looper, so list clicks and footer loading go through the ListView's own touch and
 * scroll code.
 */
package com.veltenex;

import static com.veltenex.TestSupport.next;
import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltenex.Activity.AppInfoActivity;
import com.veltenex.Activity.MainActivity;
import com.veltenex.Activity.WenzhangActivity;
import com.veltenex.Activity.WenzhangListActivity;
import com.veltenex.net.DeviceUtils;
import com.veltenex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    private StubServer server;
    private MainActivity main;
    /**
     * The log index where this test's own requests begin; requests made while setting up
     * MainActivity come before it.
     */
    private int logStart;

    @Before
    public void setUp() {
        server = TestSupport.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        logStart = server.log.size();
    }


    private List<String> wenzhangPages() {
        // Copies the log before slicing it, so the sublist covers a fixed snapshot, then keeps the
        // index parameter of each /wenzhanglist request in order.
        List<StubServer.Request> log = new ArrayList<>(server.log);
        return log.subList(logStart, log.size()).stream().filter(r -> r.path.equals("/wenzhanglist")).map(r -> r.params.get("index")).toList();
    }

    /** The article picture on the listening page (the pager's third page) opens the list; its first page arrives. */
    private WenzhangListActivity openList() {
        ((ViewPager) main.findViewById(R.id.homeviewpager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.im_wenzhang).performClick();
        WenzhangListActivity list = Robolectric.buildActivity(WenzhangListActivity.class,
                next(main, WenzhangListActivity.class)).setup().get();
        ListView listView = list.findViewById(R.id.listview_wenzhanglist);
        // The adapter is set once the first page has loaded, so waiting for it means the rows
        // exist.
        waitFor(() -> listView.getAdapter() != null);
        return list;
    }

    /** Scrolls the list to its last row (the footer) and lets it come to rest. */
    private static void scrollToEnd(ListView listView) {
        // Targets the last position, which is the footer row, since the loading text's parent is
        // the footer.
        listView.smoothScrollToPosition(listView.getCount() - 1);
        // 100 steps of 16 ms give the smooth scroll 1.6 s of main-looper time, enough for it to
        // finish and trigger any load for the next page.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, then runs 500 ms of main-looper time
     * so the click and any callbacks it posts are handled.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void articleListPagesUntilAShortPageAndTheFooterTapIsHarmless() {
        WenzhangListActivity list = openList();
        assertEquals("育儿日记", ((TextView) list.findViewById(R.id.tv_custombar_title)).getText());
        assertEquals(View.GONE, list.findViewById(R.id.layout_loading_xiaoxiong).getVisibility());
        ListView listView = list.findViewById(R.id.listview_wenzhanglist);
        // The first page is expected to give 11 rows, counting the footer.
        assertEquals(11, listView.getCount());
        View row = listView.getChildAt(0);
        assertEquals("宝宝第一次叫妈妈", ((TextView) row.findViewById(R.id.tv_wenzhang_item_title)).getText());
        assertEquals("记下孩子第一次开口的那一天", ((TextView) row.findViewById(R.id.tv_wenzhang_item_content)).getText());
        ImageView picture = row.findViewById(R.id.im_wenzhang_item_background);
        // Waits for the row's picture to finish loading; the loaded bitmap is expected to be 48
        // pixels wide.
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 48);

        scrollToEnd(listView);
        // Reaching the end asks for page 1, which brings the count to 13.
        waitFor(() -> listView.getCount() == 13);
        TextView loadingText = list.findViewById(R.id.tv_loading_item);
        assertEquals(View.GONE, loadingText.getVisibility());
        scrollToEnd(listView);
        // Page 2 is requested but adds no rows, since the count stays 13; after that no further
        // page is requested, so three index values are logged in all.
        waitFor(() -> wenzhangPages().size() == 3);
        assertEquals(List.of("0", "1", "2"), wenzhangPages());
        assertEquals(13, listView.getCount());

        View footer = (View) loadingText.getParent();
        // Taps the middle of the footer; this must start no activity, and a further scroll must
        // send no fourth request.
        tap(listView, footer.getLeft() + footer.getWidth() / 2f, footer.getTop() + footer.getHeight() / 2f);
        assertNull(shadowOf(list).getNextStartedActivity());
        scrollToEnd(listView);
        assertEquals(3, wenzhangPages().size());
    }

    @Test
    public void anUnreachableServerIsToldOnTheArticleList() {
        // Runs the activity setup while /wenzhanglist is made to fail; the list is expected to
        // show the 请检查网络 toast.
        TestSupport.failing("/wenzhanglist", () -> Robolectric.buildActivity(WenzhangListActivity.class).setup());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the second article of the list and opens its page. */
    private WenzhangActivity openArticle() {
        WenzhangListActivity list = openList();
        ListView listView = list.findViewById(R.id.listview_wenzhanglist);
        View row = listView.getChildAt(1);
        // Row 1 is the second article, whose intent extras are expected to carry its page URL,
        // picture URL and one-line summary.
        tap(listView, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        Intent intent = next(list, WenzhangActivity.class);
        assertEquals(server.url() + "/wenzhang/2.html", intent.getStringExtra("wenzhangUrl"));
        assertEquals(server.url() + "/files/wenzhang2.jpg", intent.getStringExtra("wenzhangImage"));
        assertEquals("睡前故事和安静的灯光最管用", intent.getStringExtra("wenzhangYijuhua"));
        return Robolectric.buildActivity(WenzhangActivity.class, intent).setup().get();
    }

    @Test
    public void articlePageShowsOnceLoadedAndCloses() throws Exception {
        WenzhangActivity article = openArticle();
        assertEquals("怎样哄宝宝睡觉", ((TextView) article.findViewById(R.id.tv_custombar_title)).getText());
        WebView web = article.findViewById(R.id.web_wenzhang);
        // The WebView is expected to stay invisible until the page has loaded.
        assertEquals(View.INVISIBLE, web.getVisibility());
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.url() + "/wenzhang/2.html", url);
        // the host loads the page, then tells the app's client it is finished
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("<h1>怎样哄宝宝睡觉</h1>"));
        // Robolectric's WebView only records loadUrl, so the test fetches the page itself and then
        // calls the client's start and finish callbacks in order.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());

        article.findViewById(R.id.btn_custombar_close).performClick();
        assertTrue(article.isFinishing());
    }

    private static String shared() {
        // The share logs each result under this tag; the last entry is taken as the message for
        // the share just made, in the form PLATFORM: title url.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UMSocialService");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void articleSharesToMomentsAndToAFriend() {
        WenzhangActivity article = openArticle();
        String url = server.url() + "/wenzhang/2.html";
        article.findViewById(R.id.btn_wenzhang_fenxiang_pengyouquan).performClick();
        assertEquals("WEIXIN_CIRCLE: 怎样哄宝宝睡觉 " + url, shared());
        assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
        // Resetting the toast record makes the second 分享成功. check depend on the second share
        // alone.
        ShadowToast.reset();
        article.findViewById(R.id.btn_wenzhang_fenxiang_geren).performClick();
        assertEquals("WEIXIN: 怎样哄宝宝睡觉 " + url, shared());
        assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyTextSharesAndClosesByButtonOrBackKey() {
        main.findViewById(R.id.tv_toolbar_data).performClick();
        Intent intent = next(main, AppInfoActivity.class);
        AppInfoActivity info = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
        // The screen's date line is expected to match DeviceUtils' weekday text for the current
        // time.
        assertEquals(DeviceUtils.getWeekday(System.currentTimeMillis()),
                ((TextView) info.findViewById(R.id.tv_everyday_time)).getText().toString());
        TextView content = info.findViewById(R.id.tv_everyday_content);
        waitFor(() -> content.getText().length() > 0);
        // The daily text is expected to show with eight leading spaces.
        assertEquals("        陪孩子读一本书，比买十个玩具更珍贵。", content.getText().toString());
        // reduce keeps the last matching entry, so this reads the type parameter of the newest
        // /everydayinfo request.
        assertEquals("2", server.log.stream().filter(r -> r.path.equals("/everydayinfo"))
                .reduce((a, b) -> b).get().params.get("type"));

        info.findViewById(R.id.btn_appinfo_fenxiang_penyouquan).performClick();
        assertEquals("WEIXIN_CIRCLE: 小书包 http://app.vendor.example/xiaoshubao.html", shared());
        assertEquals("分享成功.", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.btn_appinfo_fenxiang_geren).performClick();
        assertEquals("WEIXIN: 小书包 http://app.vendor.example/xiaoshubao.html", shared());
        info.findViewById(R.id.btn_fenxiang_close).performClick();
        assertTrue(info.isFinishing());

        main.findViewById(R.id.btn_toolbar_right).performClick();
        AppInfoActivity again = Robolectric.buildActivity(AppInfoActivity.class, next(main, AppInfoActivity.class)).setup().get();
        // A full back key press, down then up, is expected to close the screen just as the close
        // button does.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}
