package com.veltenex;

import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltenex.Activity.ForumActivity;
import com.veltenex.Activity.MainActivity;
import com.veltenex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.online();
        TestSupport.newStart();
    }

    private ForumActivity openBoard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_liuyan).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ForumActivity board = Robolectric.buildActivity(ForumActivity.class, intent).setup().get();
        waitFor(() -> board.findViewById(R.id.layout_liuyan_all).getVisibility() == View.VISIBLE);
        return board;
    }

    /** The ForumFragment page of a new main screen, reached by its tab, once its first page is shown. */
    private View boardPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_listener).performClick();
        ViewPager pager = main.findViewById(R.id.homeviewpager);
        View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(1)).getView();
        waitFor(() -> page.findViewById(R.id.layout_liuyan_all).getVisibility() == View.VISIBLE);
        return page;
    }

    private List<String> sent(String path, String param) {
        synchronized (server.log) {
            return server.log.stream().filter(r -> r.path.equals(path)).map(r -> r.params.get(param))
                    .collect(Collectors.toList());
        }
    }

    /** Drags a finger from y0 to y1 over the view and lets go, slowly, so nothing flings. */
    private static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its footer and stops there, as a user does to see more. */
    private static void scrollToFooter(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, list.getHeight() - 10, 10);
    }

    /** Pages to the end: each stop at the footer asks for the next index until a reply is empty. */
    private void pagesToTheEnd(ListView list, View footerText) throws InterruptedException {
        int stored = server.list("liuyan").size();
        assertEquals(11, list.getCount());
        for (int index = 1; ; index++) {
            int before = sent("/liuyan", "index").size();
            scrollToFooter(list);
            waitFor(() -> sent("/liuyan", "index").size() == before + 1);
            assertEquals("" + index, sent("/liuyan", "index").get(before));
            if (index * 10 >= stored) {
                break;
            }
            int rows = Math.min(stored, 10 * (index + 1)) + 1;
            waitFor(() -> list.getCount() == rows);
        }
        waitFor(() -> footerText.getVisibility() == View.GONE);
        int before = sent("/liuyan", "index").size();
        scrollToFooter(list);
        Thread.sleep(500);
        assertEquals(before, sent("/liuyan", "index").size());
        assertEquals(stored + 1, list.getCount());
    }

    @Test
    public void boardShowsTheFirstPageWithFathersMothersAndTheAppsMessages() {
        ForumActivity board = openBoard();
        assertEquals("0", sent("/liuyan", "index").get(sent("/liuyan", "index").size() - 1));
        assertEquals("交流屋", ((TextView) board.findViewById(R.id.tv_custombar_title)).getText());
        assertEquals(View.GONE, board.findViewById(R.id.layout_loading_xiaoxiong).getVisibility());
        ListView list = board.findViewById(R.id.listview_liuyan);
        assertEquals(11, list.getCount());
        com.google.gson.JsonObject first = server.list("liuyan").get(0).getAsJsonObject();
        for (int i = 0; i < 3; i++) {
            com.google.gson.JsonObject message = server.list("liuyan").get(i).getAsJsonObject();
            View row = list.getAdapter().getView(i, null, list);
            int state = message.get("state").getAsInt();
            TextView text = row.findViewById(state < 3 ? R.id.tv_liuyan_content_item_left : R.id.tv_liuyan_content_item_right);
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals(message.get("content").getAsString(), text.getText().toString());
            View avatar = row.findViewById(state < 3 ? R.id.image_liuyan_left : R.id.image_liuyan_right);
            int art = state == 1 ? R.drawable.liuyan_say_baba : state == 2 ? R.drawable.liuyan_say_mama : R.drawable.liuyan_say_xiaoshubao;
            assertEquals(art, shadowOf(avatar.getBackground()).getCreatedFromResId());
            assertEquals(new SimpleDateFormat("HH:mm:ss yyyy-MM-dd").format(new Date(message.get("time").getAsLong())),
                    ((TextView) row.findViewById(R.id.tv_liuyan_time)).getText().toString());
        }
    }

    @Test
    public void boardScreenLoadsPageAfterPageUntilAnEmptyReply() throws InterruptedException {
        ForumActivity board = openBoard();
        pagesToTheEnd(board.findViewById(R.id.listview_liuyan), board.findViewById(R.id.tv_loading_item));
    }
}
