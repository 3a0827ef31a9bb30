/*
 * Tests the community screens reached from the main pager's fourth page, together with the sign-in
 * dialog, posting, rich-text links, following and the local database commands behind them.
 * openCommunity prepares the test server and app state, opens the community screen from the main
 * activity's button, and waits for the feed list to fill; most tests start from it. Tests that
 * need sign-in first set the logged-in user to an empty CommUser, so the next action that needs an
 * account shows the login dialog. row, feedText and tap read items straight from the list adapter
 * and trigger ClickableSpan objects directly, so rows need not be on screen. Network failures are
 * made by pointing veltenex.server at a closed local port and then calling TestSupport.server()
 * again.
 */
package com.veltenex;

import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.RelationDBHelper.RelativeKeyPair;
import com.umeng.comm.core.db.cmd.DbCommand;
import com.umeng.comm.core.db.cmd.concrete.DbCommandFactory;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.ui.activities.CommunityMainActivity;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.activities.TopicDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.dialogs.TopicSelectDialog;
import com.umeng.comm.ui.richtext.TextLinkifier;
import com.umeng.login.bean.SHARE_MEDIA;
import com.umeng.login.controller.UMAuthService;
import com.umeng.login.controller.listener.SocializeListeners;
import com.umeng.login.dialog.LoginDialog;
import com.umeng.message.PushAgent;
import com.veltenex.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityScreensTest {

    /**
     * Robolectric's application context, used for files, shared preferences, the push agent and
     * the database helpers.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** From the community page's button to the community screen with its feeds in. */
    private ActivityController<CommunityMainActivity> openCommunity() {
        // These three TestSupport calls come before MainActivity is built, so the activity starts
        // against the prepared server and app state.
        TestSupport.server();
        TestSupport.online();
        TestSupport.newStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.homeviewpager)).setCurrentItem(3);
        // The pager builds page 3's views on demand, so the test waits until the open button
        // exists before clicking it.
        waitFor(() -> main.findViewById(R.id.btn_community_open) != null);
        main.findViewById(R.id.btn_community_open).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityMainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CommunityMainActivity> community = Robolectric.buildActivity(CommunityMainActivity.class, intent).setup();
        // The screen loads feeds asynchronously; a non-empty adapter marks the point where rows
        // can be inspected.
        waitFor(() -> feeds(community.get()).getCount() > 0);
        return community;
    }

    private static android.widget.Adapter feeds(Activity activity) {
        return ((ListView) activity.findViewById(R.id.umeng_comm_feeds_lv)).getAdapter();
    }

    private static View row(Activity activity, String id) {
        ListView list = activity.findViewById(R.id.umeng_comm_feeds_lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((FeedItem) list.getAdapter().getItem(i)).id.equals(id)) {
                // Asks the adapter for a new view with no recycled view, so this works for any
                // item, whether or not it is on screen; it returns null when no item has the id.
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    private static TextView feedText(Activity activity, String id) {
        return row(activity, id).findViewById(R.id.umeng_comm_feed_text);
    }

    /** Taps the link on word, as the link movement method does. */
    private static void tap(TextView text, String word) {
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(word)) {
                span.onClick(text);
                return;
            }
        }
        throw new AssertionError("no link on " + word);
    }

    /**
     * Scans every item in the adapter, so it reflects the list as it is after any reload.
     */
    private static boolean hasFeedOf(Activity activity, String userId) {
        for (int i = 0; i < feeds(activity).getCount(); i++) {
            if (((FeedItem) feeds(activity).getItem(i)).creator.id.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void communityButtonOpensTheLatestFeedsAndBackCloses() {
        CommunityMainActivity community = openCommunity().get();
        int seeded = TestSupport.server().data.getAsJsonObject("community").getAsJsonArray("feeds").size();
        // The screen shows at most 10 feeds; with, say, 3 seeded feeds it shows 3, and with 12 it
        // shows 10.
        assertEquals(Math.min(10, seeded), feeds(community).getCount());
        TextView text = feedText(community, "f2");
        assertEquals("推荐一首儿歌《小星星》 @果果妈妈 ", text.getText().toString());
        // Exactly one link is expected in f2's text, the one on @果果妈妈.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length);
        assertEquals(View.VISIBLE, community.findViewById(R.id.umeng_comm_new_post_btn).getVisibility());
        // f2 has no picture, so its image view is hidden; f1 has one, which loads asynchronously.
        assertEquals(View.GONE, row(community, "f2").findViewById(R.id.umeng_comm_feed_image).getVisibility());
        ImageView picture = row(community, "f1").findViewById(R.id.umeng_comm_feed_image);
        waitFor(() -> picture.getDrawable() != null);
        community.findViewById(R.id.umeng_comm_back_btn).performClick();
        assertTrue(community.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void signInFromTheTopicButtonThenPostInTheTopicWithAPicture() throws Exception {
        // A user with no id counts as signed out, so the topic button shows the login dialog
        // first.
        CommConfig.getConfig().loginedUser = new CommUser();
        ActivityController<CommunityMainActivity> controller = openCommunity();
        CommunityMainActivity community = controller.get();
        community.findViewById(R.id.umeng_comm_topic_select_btn).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        login.findViewById(R.id.sina_platform_btn).performClick();
        // After the Sina sign-in succeeds, the login dialog closes and the topic dialog opens in
        // its place.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TopicSelectDialog);
        assertFalse(login.isShowing());
        CommUser me = CommConfig.getConfig().loginedUser;
        assertEquals(Source.SINA, me.source);
        // The Sina user gets a name that starts with sina_.
        assertTrue(me.name.startsWith("sina_"));
        // Reads PushAgent's private aliases field by reflection to check that signing in
        // registered the user id under the COMMUNITY alias type.
        Map<String, Set<String>> aliases = ReflectionHelpers.getField(PushAgent.getInstance(context), "aliases");
        assertTrue(aliases.get("COMMUNITY").contains(me.id));

        ListView topics = ShadowDialog.getLatestDialog().findViewById(R.id.umeng_comm_topic_lv);
        waitFor(() -> topics.getAdapter().getCount() == 3);
        // Topic rows read as #name# plus two spaces plus the description; row 2 is the topic
        // stored as t3.
        assertEquals("#育儿经验#  爸爸妈妈的心得", topics.getAdapter().getItem(2));
        shadowOf(topics).performItemClick(2);
        PostFeedActivity poster = Robolectric.buildActivity(PostFeedActivity.class,
                shadowOf(community).getNextStartedActivity()).setup().get();
        EditText text = poster.findViewById(R.id.umeng_comm_post_edittext);
        // Choosing a topic opens the post editor with that topic's tag and a trailing space
        // already typed.
        assertEquals("#育儿经验# ", text.getText().toString());
        text.append("宝宝学会自己穿鞋了");
        poster.findViewById(R.id.umeng_comm_post_pic_btn).performClick();
        // The picture button starts an activity for result; the test answers that same intent with
        // a file URI, as a picker would.
        Intent pick = shadowOf(poster).getNextStartedActivityForResult().intent;
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File file = new File(context.getCacheDir(), "shoes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(poster).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The button label counts the attached pictures, here one.
        assertEquals("添加图片 (1)", ((Button) poster.findViewById(R.id.umeng_comm_post_pic_btn)).getText());
        poster.findViewById(R.id.umeng_comm_post_ok_btn).performClick();
        waitFor(poster::isFinishing);
        JsonArray stored = TestSupport.server().data.getAsJsonObject("community").getAsJsonArray("feeds");
        // The new post is expected at the end of the server's feeds array.
        JsonObject feed = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("#育儿经验# 宝宝学会自己穿鞋了", feed.get("content").getAsString());
        assertEquals(me.id, feed.get("creator_id").getAsString());
        assertEquals("[\"t3\"]", feed.get("topic_ids").toString());
        assertEquals(1, feed.getAsJsonArray("image_urls").size());

        // Pausing and resuming the community screen makes it reload, after which the new post is
        // expected first.
        controller.pause().resume();
        waitFor(() -> ((FeedItem) feeds(community).getItem(0)).id.equals(feed.get("id").getAsString()));
        community.findViewById(R.id.umeng_comm_new_post_btn).performClick();
        assertEquals(PostFeedActivity.class.getName(), shadowOf(community).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledOrFailedSignInShowsLoginFailed() throws Exception {
        CommConfig.getConfig().loginedUser = new CommUser();
        CommunityMainActivity community = openCommunity().get();
        // The static flag is reset in finally so a failed assertion cannot leave it set for later
        // tests.
        UMAuthService.cancels = true;
        try {
            community.findViewById(R.id.umeng_comm_new_post_btn).performClick();
            View qq = ShadowDialog.getLatestDialog().findViewById(R.id.qq_platform_btn);
            View weixin = ShadowDialog.getLatestDialog().findViewById(R.id.weixin_platform_btn);
            // Each platform button's label is the second child of its parent.
            assertEquals("QQ", ((TextView) ((ViewGroup) qq.getParent()).getChildAt(1)).getText());
            assertEquals("微信", ((TextView) ((ViewGroup) weixin.getParent()).getChildAt(1)).getText());
            qq.performClick();
        } finally {
            UMAuthService.cancels = false;
        }
        // With cancels set, the QQ sign-in is expected to end in the 登录失败 toast.
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        // A port that was bound and closed refuses connections, so the WeChat sign-in request
        // cannot reach a server.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        System.setProperty("veltenex.server", "http://127.0.0.1:" + gone.getLocalPort());
        try {
            community.findViewById(R.id.umeng_comm_new_post_btn).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.weixin_platform_btn).performClick();
            waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Run in finally so later steps and tests use the test server again.
            TestSupport.server();
        }
        // After both failures the logged-in user still has no id and no activity was started.
        assertNull(CommConfig.getConfig().loginedUser.id);
        assertNull(shadowOf(community).getNextStartedActivity());
    }

    @Test
    public void aProfileWithoutGenderStillSignsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommunityFactory.getCommSDK(activity);
        // The platform info given to the dialog's listener holds only uid and screen_name, with no
        // gender entry.
        UMAuthService service = new UMAuthService() {
            @Override
            public void getPlatformInfo(Context c, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
                Map<String, Object> info = new HashMap<String, Object>();
                info.put("uid", "sina-9");
                info.put("screen_name", "豆豆爸爸");
                listener.onComplete(200, info);
            }
        };
        List<CommUser> got = new ArrayList<CommUser>();
        LoginDialog login = new LoginDialog(activity, service, new LoginListener() {
            public void onStart() {
            }

            public void onComplete(int stCode, CommUser userInfo) {
                got.add(userInfo);
            }
        });
        login.show();
        login.findViewById(R.id.sina_platform_btn).performClick();
        // The sign-in still completes with the given name, and the dialog closes.
        assertEquals("豆豆爸爸", got.get(0).name);
        assertFalse(login.isShowing());
    }

    @Test
    public void friendNamesLinkAndANamelessFriendIsSkipped() throws Exception {
        TextView text = new TextView(context);
        text.setText("谢谢果果妈妈");
        CommUser nameless = new CommUser();
        // An empty name must be skipped rather than matched, or linking could fail to finish.
        nameless.name = "";
        CommUser friend = new CommUser();
        friend.name = "果果妈妈";
        // Linking runs on a daemon thread with a 10 second join, so a hang fails the assertion
        // below instead of blocking the test run.
        Thread linking = new Thread(() -> TextLinkifier.linkUserNames(context, text, Arrays.asList(nameless, friend)));
        linking.setDaemon(true);
        linking.start();
        linking.join(10000);
        assertFalse("linking hangs", linking.isAlive());
        // Only 果果妈妈 gets a link; the nameless user adds none.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length);
    }

    @Test
    public void linksOpenTopicAndUserPagesAndUnfollowDropsTheUsersFeeds() {
        // This phone's Sina account is 小熊妈妈's, who follows 果果妈妈 on the server.
        context.getSharedPreferences("umeng_login_accounts", Context.MODE_PRIVATE).edit().putString("SINA", "sina-u1").commit();
        CommConfig.getConfig().loginedUser = new CommUser();
        CommunityMainActivity community = openCommunity().get();

        // Tapping the topic link while signed out shows the login dialog; after signing in, the
        // topic page is started.
        tap(feedText(community, "f1"), "亲子阅读");
        ShadowDialog.getLatestDialog().findViewById(R.id.sina_platform_btn).performClick();
        waitFor(() -> shadowOf(community).peekNextStartedActivity() != null);
        assertEquals("u1", CommConfig.getConfig().loginedUser.id);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class,
                shadowOf(community).getNextStartedActivity()).setup().get();
        assertEquals("#亲子阅读#", ((TextView) topic.findViewById(R.id.umeng_comm_title_tv)).getText());
        waitFor(() -> feeds(topic).getCount() > 0);
        assertEquals("f1", ((FeedItem) feeds(topic).getItem(0)).id);

        tap(feedText(community, "f2"), "@果果妈妈");
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class,
                shadowOf(community).getNextStartedActivity()).setup().get();
        TextView info = user.findViewById(R.id.umeng_comm_info_tv);
        Button follow = user.findViewById(R.id.umeng_comm_follow_btn);
        // The profile page fills its feeds, counts and follow button asynchronously; all three
        // must be ready before checking them.
        waitFor(() -> feeds(user).getCount() > 0 && info.length() > 0 && follow.isEnabled());
        assertEquals("果果妈妈", ((TextView) user.findViewById(R.id.umeng_comm_title_tv)).getText());
        assertEquals("动态 1 · 关注 1 · 粉丝 1", info.getText().toString());
        assertEquals("f3", ((FeedItem) feeds(user).getItem(0)).id);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // u1 already follows this user, so the button offers 取消关注.
        assertEquals("取消关注", follow.getText());

        assertTrue(hasFeedOf(community, "u3"));
        // Unfollowing is expected to remove u3's feeds from the community list, change the button
        // to 未关注 and disable it, and leave no local follow record for u3.
        follow.performClick();
        waitFor(() -> !hasFeedOf(community, "u3"));
        assertEquals("未关注", follow.getText());
        assertFalse(follow.isEnabled());
        assertTrue(((List<?>) DbCommandFactory.createIfIFollowedTheUserCmd(context, "u3").executeSync()).isEmpty());
    }

    /**
     * Database commands report results through a listener; this runs one, waits for its first
     * result and returns it.
     */
    private static Object run(DbCommand command) {
        List<Object> got = new ArrayList<Object>();
        command.execute(new Listeners.SimpleFetchListener<Object>() {
            @Override
            public void onComplete(Object result) {
                got.add(result);
            }
        });
        waitFor(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * extraData's user_id names the user whose follow or fan list the row belongs to; null leaves
     * it unset.
     */
    private static CommUser user(String id, String of) {
        CommUser user = new CommUser();
        user.id = id;
        user.extraData.putString("user_id", of);
        return user;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void followFanAndTopicCommandsReturnAndDeleteTheirRows() {
        CommConfig.getConfig().loginedUser = user("cmd-me", null);
        // cmd-a is in cmd-me's follow list and cmd-b in another user's, so a query for cmd-me
        // should return only cmd-a.
        DbHelperFactory.getFollowDbHelper(context).insert(user("cmd-a", "cmd-me"));
        DbHelperFactory.getFollowDbHelper(context).insert(user("cmd-b", "cmd-other"));
        DbHelperFactory.getFansDbHelper(context).insert(user("cmd-c", "cmd-me"));
        Topic topic = new Topic();
        topic.id = "cmd-t";
        topic.name = "睡前故事";
        DbHelperFactory.getTopicDbHelper(context).insert(topic);
        // Links topic cmd-t to user cmd-me, making it one of cmd-me's followed topics.
        DbHelperFactory.getTopicUserDbHelper(context).insert(new RelativeKeyPair("cmd-t", "cmd-me"));

        List<CommUser> follows = (List<CommUser>) run(DbCommandFactory.createFollowedUserCmd(context, "cmd-me"));
        assertEquals(1, follows.size());
        assertEquals("cmd-a", follows.get(0).id);
        assertEquals("cmd-c", ((List<CommUser>) run(DbCommandFactory.createQueryFansCmd(context, "cmd-me"))).get(0).id);
        List<Topic> topics = (List<Topic>) run(DbCommandFactory.createFollowedTopicCmd(context, "cmd-me"));
        assertEquals("睡前故事", topics.get(0).name);
        // Cancelling the topic follow returns TRUE, and a new query then finds no followed topics
        // for cmd-me.
        assertEquals(Boolean.TRUE, run(DbCommandFactory.createCancelFollowTopicCmd(context, "cmd-t")));
        assertTrue(((List<Topic>) run(DbCommandFactory.createFollowedTopicCmd(context, "cmd-me"))).isEmpty());
    }
}
