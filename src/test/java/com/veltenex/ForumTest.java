/*
 * Robolectric tests for the message board. The board is reached two ways: as ForumActivity through
 * the main screen's button, and as the page at pager item 1 of MainActivity. Each test starts
 * online and as a new start, then drives the board through clicks, slow drags and list selection,
 * and reads what the server logged through sent. pagesToTheEnd and toggleAndSend hold the checks
 * both screens share: paging by index until the end, and the sex button with the send rules. The
 * messages in server.list("liuyan") are the reference that the shown rows and counts are compared
 * against.
 */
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

    /**
     * Server handle from TestSupport. Its log is read under the log's own monitor in sent.
     */
    private final StubServer server = TestSupport.server();

    @Before
    public void onlineAndNew() {
        TestSupport.online();
        TestSupport.newStart();
    }

    private ForumActivity openBoard() {
        // Opens the board the way a user does: the main screen's button starts an intent, and that
        // intent builds ForumActivity. Rows are read only after the content layout shows.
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
        // Clicking the tab moves the pager. The page view is then taken from the adapter's item 1.
        main.findViewById(R.id.rb_listener).performClick();
        ViewPager pager = main.findViewById(R.id.homeviewpager);
        View page = ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter())
                .getItem(1)).getView();
        waitFor(() -> page.findViewById(R.id.layout_liuyan_all).getVisibility() == View.VISIBLE);
        return page;
    }

    private List<String> sent(String path, String param) {
        // Holds the log's monitor while streaming, so requests appended meanwhile cannot disturb
        // the read. Returns the param of each request to path in log order, with null where a
        // request lacks it.
        synchronized (server.log) {
            return server.log.stream().filter(r -> r.path.equals(path)).map(r -> r.params.get(param))
                    .collect(Collectors.toList());
        }
    }

    /** Drags a finger from y0 to y1 over the view and lets go, slowly, so nothing flings. */
    private static void drag(View view, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        // Ten moves 100 ms apart, then an up 2 seconds after the down, keep the speed low. For y0
        // 900 and y1 10, each move goes 89 px up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 50, y1, 0));
        // Runs the work the touch posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its footer and stops there, as a user does to see more. */
    private static void scrollToFooter(ListView list) {
        // Selecting the last position brings the footer on screen, so the upward drag ends as a
        // scroll that stops on it.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, list.getHeight() - 10, 10);
    }

    /** Pages to the end: each stop at the footer asks for the next index until a reply is empty. */
    private void pagesToTheEnd(ListView list) throws InterruptedException {
        // stored is the number of messages the server holds. The first page already shows ten of
        // them plus the footer.
        int stored = server.list("liuyan").size();
        assertEquals(11, list.getCount());
        View footerText = list.getAdapter().getView(10, null, list).findViewById(R.id.tv_loading_item);
        // Takes the footer's text view from position 10, right after the ten first-page rows.
        TestSupport.failing("/liuyan", () -> scrollToFooter(list)); // a failed page is asked for again
        for (int index = 1; ; index++) {
            int before = sent("/liuyan", "index").size();
            scrollToFooter(list);
            waitFor(() -> sent("/liuyan", "index").size() == before + 1);
            // Each new request must carry the next index, sent as a string.
            assertEquals("" + index, sent("/liuyan", "index").get(before));
            // Pages hold 10 messages, so the loop breaks at the first index whose page starts at
            // or past stored. With 25 stored, indexes 1 and 2 grow the list to 21 and 26 rows, and
            // index 3 is the empty reply that ends the loop.
            if (index * 10 >= stored) {
                break;
            }
            int rows = Math.min(stored, 10 * (index + 1)) + 1;
            waitFor(() -> list.getCount() == rows);
        }
        // Once the footer text hides, another stop at the footer must send nothing within 500 ms,
        // and the list keeps stored rows plus the footer.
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
        // The latest index sent when the board opens is 0, the first page.
        assertEquals("0", sent("/liuyan", "index").get(sent("/liuyan", "index").size() - 1));
        assertEquals("交流屋", ((TextView) board.findViewById(R.id.tv_custombar_title)).getText());
        assertEquals(View.GONE, board.findViewById(R.id.layout_loading_xiaoxiong).getVisibility());
        ListView list = board.findViewById(R.id.listview_liuyan);
        assertEquals(11, list.getCount());
        // kinds collects state capped at 3. Ending with three values proves the first ten rows
        // hold all three kinds.
        java.util.Set<Integer> kinds = new java.util.HashSet<Integer>();
        for (int i = 0; i < 10; i++) {
            com.google.gson.JsonObject message = server.list("liuyan").get(i).getAsJsonObject();
            View row = list.getAdapter().getView(i, null, list);
            int state = message.get("state").getAsInt();
            kinds.add(Math.min(state, 3));
            // States below 3 sit on the left side, the rest on the right. State 1 must show
            // liuyan_say_baba, state 2 liuyan_say_mama, and any other liuyan_say_xiaoshubao.
            TextView text = row.findViewById(state < 3 ? R.id.tv_liuyan_content_item_left : R.id.tv_liuyan_content_item_right);
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals(message.get("content").getAsString(), text.getText().toString());
            View avatar = row.findViewById(state < 3 ? R.id.image_liuyan_left : R.id.image_liuyan_right);
            int art = state == 1 ? R.drawable.liuyan_say_baba : state == 2 ? R.drawable.liuyan_say_mama : R.drawable.liuyan_say_xiaoshubao;
            assertEquals(art, shadowOf(avatar.getBackground()).getCreatedFromResId());
            // The time column is the message's epoch milliseconds formatted as time, then date.
            assertEquals(new SimpleDateFormat("HH:mm:ss yyyy-MM-dd").format(new Date(message.get("time").getAsLong())),
                    ((TextView) row.findViewById(R.id.tv_liuyan_time)).getText().toString());
        }
        assertEquals(3, kinds.size());
    }

    @Test
    public void anUnreachableServerIsToldOnBothBoards() {
        // Each screen is built while TestSupport.failing makes /liuyan fail. The reset between
        // them lets the second check see only toasts from the main screen.
        TestSupport.failing("/liuyan", () -> Robolectric.buildActivity(ForumActivity.class).setup());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        TestSupport.failing("/liuyan", () -> Robolectric.buildActivity(MainActivity.class).setup());
        assertTrue(ShadowToast.showedToast("请检查网络")); // the community page may toast its own failure
    }

    @Test
    public void boardScreenLoadsPageAfterPageUntilAnEmptyReply() throws InterruptedException {
        ForumActivity board = openBoard();
        pagesToTheEnd(board.findViewById(R.id.listview_liuyan));
    }

    @Test
    public void boardPageLoadsPageAfterPageAndStartsAgainWhenShownAnew() throws InterruptedException {
        View page = boardPage();
        pagesToTheEnd(page.findViewById(R.id.listview_liuyan));
        // After paging to the end, moving the pager to item 3 and back to 1 must send index 0
        // again. The page therefore restarts from its first page whenever it is shown.
        ViewPager pager = (ViewPager) page.getRootView().findViewById(R.id.homeviewpager);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        int before = sent("/liuyan", "index").size();
        pager.setCurrentItem(1, false);
        waitFor(() -> sent("/liuyan", "index").size() == before + 1);
        assertEquals("0", sent("/liuyan", "index").get(before));
    }

    @Test
    public void pullingTheBoardPageDownReloadsItFromTheFirstPage() {
        View page = boardPage();
        ListView list = page.findViewById(R.id.listview_liuyan);
        // Loads page 1 first so the list holds 21 rows, then returns to the top so the drag below
        // starts at the first row.
        scrollToFooter(list);
        waitFor(() -> list.getCount() == 21);
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        int before = sent("/liuyan", "index").size();
        // Dragging the swipe layout down 290 px reloads from index 0 and shrinks the list back to
        // 11 rows. After that, the footer asks for index 1 again.
        drag(page.findViewById(R.id.swipe_ly), 10, 300);
        waitFor(() -> list.getCount() == 11);
        assertEquals("0", sent("/liuyan", "index").get(before));
        scrollToFooter(list);
        waitFor(() -> list.getCount() == 21);
        assertEquals("1", sent("/liuyan", "index").get(before + 1));
    }

    /** Checks the sex button and the send rules on a board: both screens share them. */
    private void toggleAndSend(View board, String text, Runnable result) {
        EditText input = board.findViewById(R.id.edit_liuyan);
        View sex = board.findViewById(R.id.btn_liuyan_sex);
        View send = board.findViewById(R.id.btn_liuyan_send_);
        // Sending with empty input shows a toast instead of posting.
        send.performClick();
        assertEquals("没有内容哦", ShadowToast.getTextOfLatestToast());
        // The sex button alternates between the girl and boy choices. The third click returns to
        // the girl choice, which the post sends as state 2.
        sex.performClick();
        assertEquals("妈妈说...", input.getHint().toString());
        assertEquals(R.drawable.liuyan_sex_girl, shadowOf(sex.getBackground()).getCreatedFromResId());
        sex.performClick();
        assertEquals("爸爸说...", input.getHint().toString());
        assertEquals(R.drawable.liuyan_sex_boy, shadowOf(sex.getBackground()).getCreatedFromResId());
        sex.performClick();
        int before = sent("/sendliuyan", "content").size();
        // Surrounding spaces are trimmed from the posted content, and the input clears as soon as
        // send is clicked.
        input.setText("  " + text + " ");
        send.performClick();
        assertEquals("", input.getText().toString());
        waitFor(() -> sent("/sendliuyan", "content").size() == before + 1);
        assertEquals(text, sent("/sendliuyan", "content").get(before));
        assertEquals("2", sent("/sendliuyan", "state").get(before));
        assertEquals("861234567890123", sent("/sendliuyan", "imei").get(before));
        // The screen-specific check runs between the first post and a second send.
        result.run();
        // A second send right after the first shows a different toast.
        input.setText("再说一句");
        send.performClick();
        assertEquals("休息一下哇", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingOnTheBoardScreenPostsTheMessage() {
        ForumActivity board = openBoard();
        // The decor view lets the shared helper find the board's views on the activity screen.
        toggleAndSend(board.getWindow().getDecorView(), "宝宝会唱歌了",
                () -> waitFor(() -> "消息在跑步中...".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void sendingOnTheBoardPageReloadsItWithTheNewMessageOnTop() {
        View page = boardPage();
        ListView list = page.findViewById(R.id.listview_liuyan);
        // On the page, a successful send reloads from index 0. The new message becomes the first
        // row, on the left with the mother avatar, because state 2 was sent.
        toggleAndSend(page, "妈妈想听新儿歌", () -> {
            waitFor(() -> list.getCount() == 11 && "妈妈想听新儿歌".equals(((TextView) list.getAdapter()
                    .getView(0, null, list).findViewById(R.id.tv_liuyan_content_item_left)).getText().toString()));
            assertEquals("0", sent("/liuyan", "index").get(sent("/liuyan", "index").size() - 1));
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(R.drawable.liuyan_say_mama, shadowOf(row.findViewById(R.id.image_liuyan_left).getBackground()).getCreatedFromResId());
        });
    }

    @Test
    public void aFailedSendShowsItOnBothScreens() {
        ForumActivity board = openBoard();
        View page = boardPage();
        // Switches the veltenex.server system property to another address; the test then expects
        // each send to fail. TestSupport.server() is called once both screens are checked.
        System.setProperty("veltenex.server", "http://127.0.0.1:9");
        for (View screen : new View[] {board.getWindow().getDecorView(), page}) {
            // The reset keeps the first screen's toast from satisfying the second screen's wait.
            ShadowToast.reset();
            ((EditText) screen.findViewById(R.id.edit_liuyan)).setText("你好");
            screen.findViewById(R.id.btn_liuyan_send_).performClick();
            waitFor(() -> "留言失败哇".equals(ShadowToast.getTextOfLatestToast()));
        }
        TestSupport.server();
    }

    @Test
    public void closeButtonAndBackKeyLeaveTheBoardScreen() {
        ForumActivity board = openBoard();
        // Closing must finish the screen with none_out as the enter animation and liuyan_out as
        // the exit animation.
        board.findViewById(R.id.btn_custombar_close).performClick();
        assertTrue(board.isFinishing());
        assertEquals(R.anim.none_out, shadowOf(board).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.liuyan_out, shadowOf(board).getPendingTransitionExitAnimationResourceId());

        ForumActivity again = openBoard();
        // A down followed by an up of the back key is what must finish the second board screen.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }
}
