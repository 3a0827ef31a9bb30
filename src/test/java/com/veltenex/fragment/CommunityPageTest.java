/*
 * Robolectric tests of the community page in MainActivity's home pager, fed by the stub server.
 * The first test loads feeds with the device on Wi-Fi, checks how rows render and that feeds reach
 * the community SDK's database, then drops the network and expects a toast from the open button.
 * The second starts with no network and expects the open button to launch CommunityMainActivity
 * once Wi-Fi is back. Each test calls TestSupport.newStart first, so singletons left by an earlier
 * test start empty.
 */
package com.veltenex.fragment;

import static com.veltenex.TestSupport.waitFor;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.ui.activities.CommunityMainActivity;
import com.veltenex.Activity.MainActivity;
import com.veltenex.R;
import com.veltenex.TestSupport;
import com.veltenex.Widget.UmengPushImpl;
import com.veltenex.Widget.XiaoShuBaoLoginImpl;
import com.veltenex.net.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityPageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void communityPageListsTheLatestFeedsAndAsksForANetworkWhenOffline() {
        // Counted from the stub server's seed data before anything loads; server() also points the
        // server setting at the stub and clears its request log.
        int feeds = TestSupport.server().data.getAsJsonObject("community").getAsJsonArray("feeds").size();
        TestSupport.online();
        TestSupport.newStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.homeviewpager)).setCurrentItem(3);
        // The list exists only once the pager has built page 3, so waitFor idles the main looper
        // until the list and its adapter are there, failing after 15 s.
        waitFor(() -> main.findViewById(R.id.listview_community) != null
                && ((ListView) main.findViewById(R.id.listview_community)).getAdapter() != null);
        assertTrue(LoginSDKManager.getInstance().getCurrentSDK() instanceof XiaoShuBaoLoginImpl);
        assertTrue(PushSDKManager.getInstance().getCurrentSDK() instanceof UmengPushImpl);

        ListView list = main.findViewById(R.id.listview_community);
        View page = (View) list.getParent().getParent();
        assertEquals(View.GONE, page.findViewById(R.id.layout_loading_xiaoxiong).getVisibility());
        // At most ten feeds are shown: 12 seeded feeds would give 10 rows, 3 would give 3.
        assertEquals(Math.min(10, feeds), list.getAdapter().getCount());
        // newest first, so the oldest seed feed comes last
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("小熊妈妈 ♀", ((TextView) row.findViewById(R.id.tv_media_item_title)).getText());
        assertEquals("今天和宝宝读了《小熊很忙》 #亲子阅读#", ((TextView) row.findViewById(R.id.tv_media_item_detail)).getText());
        // The extra line is the formatted time, two spaces, the place, two spaces, then the
        // comment and like counts.
        assertEquals(DeviceUtils.formatDateTimeChinese(1431000000000L) + "  北京  评论 1  赞 1",
                ((TextView) row.findViewById(R.id.tv_media_item_extra)).getText());
        // a feed with no place shows none
        row = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        // With an empty place the two separators meet, giving four spaces.
        assertEquals(DeviceUtils.formatDateTimeChinese(1432000000000L) + "    评论 0  赞 0",
                ((TextView) row.findViewById(R.id.tv_media_item_extra)).getText());
        // Querying the community SDK's feed database by id must return exactly one row, so loading
        // stores feed f1 once.
        assertEquals(1, DbHelperFactory.getFeedDbHelper(context).query(singletonMap("id", "f1"), null).size());

        // With no active network the open button shows a toast instead of opening the community.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.findViewById(R.id.btn_community_open).performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startedOfflineTheCommunityOpensOnceTheNetworkIsBack() {
        // online() is not called, and the network is cleared before the activity is built, so the
        // page starts offline.
        TestSupport.server();
        TestSupport.newStart();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.homeviewpager)).setCurrentItem(3);
        // Only the open button is awaited; no list is expected to load while offline.
        waitFor(() -> main.findViewById(R.id.btn_community_open) != null);

        TestSupport.online();
        // The click sees the network as it is at that moment, so the offline start does not keep
        // the community closed.
        main.findViewById(R.id.btn_community_open).performClick();
        assertEquals(CommunityMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
