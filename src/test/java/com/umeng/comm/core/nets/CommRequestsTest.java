/*
 * Exercises the community SDK's request classes by sending each one through an HttpExecutor to the
 * test server, then checking both the parsed response and the server's stored community JSON. The
 * @Before method signs in a Sina user and stores the result in CommConfig as the logged-in user;
 * later requests rely on that, since the stored creator and reporter ids are expected to equal
 * that user's id. The find helper reads the server's live data, so objects it returns reflect
 * requests sent after the lookup. The errorCode helper points requests at a chosen port and
 * returns the error code that a failed request reports to its listener.
 */
package com.umeng.comm.core.nets;

import static com.veltenex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ForwardFeedItem;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.http.HttpExecutor;
import com.umeng.comm.core.nets.requests.CommentRequest;
import com.umeng.comm.core.nets.requests.FeedPostRequest;
import com.umeng.comm.core.nets.requests.ForwardFeedRequest;
import com.umeng.comm.core.nets.requests.SpammerFeedRequest;
import com.umeng.comm.core.nets.requests.TopicsRequest;
import com.umeng.comm.core.nets.requests.UpdateProfileRequest;
import com.umeng.comm.core.nets.requests.UserFeedsRequest;
import com.umeng.comm.core.nets.requests.UserLoginRequest;
import com.umeng.comm.core.nets.requests.UserProfileRequest;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.veltenex.TestSupport;
import com.veltenex.net.VolleyHolder;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommRequestsTest {

    /**
     * Robolectric's application context, shared by the SDK setup and the cache directory used for
     * picture files.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final HttpExecutor executor = new HttpExecutor();
    private JsonObject community;
    private CommUser me;

    @Before
    public void signIn() {
        // Holds the server's in-memory community object itself, so later assertions see every
        // change the requests make to it.
        community = TestSupport.server().data.getAsJsonObject("community");
        CommunityFactory.getCommSDK(context);
        CommUser user = new CommUser();
        user.id = "sina-42";
        user.name = "测试妈妈";
        user.source = Source.SINA;
        user.gender = CommUser.Gender.FEMALE;
        // No listener is passed; sendRequest returns the parsed response directly, which is cast
        // to the login response type.
        LoginResponse login = (LoginResponse) executor.sendRequest(new UserLoginRequest(user, null));
        me = login.result;
        // Later requests such as posting, commenting and reporting are expected to record this
        // user's id, so the sign-in must come before them.
        CommConfig.getConfig().loginedUser = me;
        // The server keeps the platform uid and platform name it received as source_uid and source
        // on the stored user.
        JsonObject held = find("users", me.id);
        assertEquals("sina-42", held.get("source_uid").getAsString());
        assertEquals("SINA", held.get("source").getAsString());
        assertEquals("测试妈妈", me.name);
    }

    /**
     * Scans the named array of the community object for the entry whose id matches exactly; it
     * returns null when none matches, so a bad id fails later with a NullPointerException.
     */
    private JsonObject find(String list, String id) {
        for (JsonElement item : community.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    @Test
    public void postCommentForwardReportAndListFeeds() throws Exception {
        FeedItem feed = new FeedItem();
        feed.text = "宝宝会走路了 #育儿经验#";
        // Red and blue are used so the uploaded pictures can be told apart by their red channel
        // after the round trip.
        feed.imageUrls.add(picture("a.png", Color.RED));
        feed.imageUrls.add(picture("b.png", Color.BLUE));
        Topic topic = new Topic();
        topic.id = "t3";
        feed.topics.add(topic);
        CommUser friend = new CommUser();
        friend.id = "u3";
        feed.atFriends.add(friend);
        // The posted feed carries one topic id (t3) and one mentioned friend (u3); the server is
        // expected to store them as id arrays.
        FeedItem posted = ((FeedItemResponse) executor.sendRequest(new FeedPostRequest(feed, null))).result;
        JsonObject held = find("feeds", posted.id);
        assertEquals(feed.text, held.get("content").getAsString());
        assertEquals(me.id, held.get("creator_id").getAsString());
        // The stored field is a JSON array, so its toString gives the literal ["t3"] rather than
        // the bare id.
        assertEquals("[\"t3\"]", held.get("topic_ids").toString());
        assertEquals("[\"u3\"]", held.get("related_uids").toString());
        assertEquals(2, posted.imageUrls.size());
        for (int i = 0; i < 2; i++) {
            // Downloads each returned image URL after VolleyHolder rewrites it, checking that the
            // server kept both uploads in the order they were added.
            byte[] bytes = new URL(VolleyHolder.rewriteUrl(posted.imageUrls.get(i))).openStream().readAllBytes();
            int pixel = BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(5, 5);
            // Image 0 was red, so its red channel should be 255, and image 1 was blue, so it
            // should be 0; the delta of 8 allows for small changes after upload and decoding.
            assertEquals(i == 0 ? 255 : 0, Color.red(pixel), 8);
        }
        // Only the id t3 was sent, yet the returned feed's topic has its name filled in.
        assertEquals("育儿经验", posted.topics.get(0).name);

        Comment comment = new Comment();
        comment.feedId = posted.id;
        comment.text = "加油";
        comment.creator = me;
        CommentRequest commentRequest = new CommentRequest();
        commentRequest.setComment(comment);
        assertEquals(0, executor.sendRequest(commentRequest).errCode);
        // held is the object from the server's data that was looked up earlier, so the new comment
        // shows up in it without a second lookup.
        assertEquals("加油", held.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());

        ForwardFeedItem forward = new ForwardFeedItem(posted.id);
        forward.text = "转发给大家";
        ForwardFeedRequest forwardRequest = new ForwardFeedRequest(null);
        forwardRequest.setForwardFeedItem(forward);
        FeedItem forwarded = ((FeedItemResponse) executor.sendRequest(forwardRequest)).result;
        // The forward gets its own feed entry that links back to the original through
        // origin_feed_id.
        assertEquals(posted.id, find("feeds", forwarded.id).get("origin_feed_id").getAsString());
        // The returned forward is expected to embed the original feed, so its text matches the
        // original post.
        assertEquals(feed.text, ((ForwardFeedItem) forwarded).forwardItem.text);

        // Reports the seeded feed f1 as spam; the response is not checked, only what the server
        // stored.
        executor.sendRequest(new SpammerFeedRequest("f1", null));
        JsonArray spams = community.getAsJsonArray("spams");
        // The report just sent is expected at the end of the spams array.
        JsonObject report = spams.get(spams.size() - 1).getAsJsonObject();
        assertEquals("f1", report.get("target_id").getAsString());
        assertEquals(me.id, report.get("reporter_id").getAsString());

        // With no user id given, the list is expected to hold the signed-in user's feeds, newest
        // first: the forward, then the original post with its comment.
        List<FeedItem> mine = ((FeedsResponse) executor.sendRequest(new UserFeedsRequest(null, null))).result;
        assertEquals(forwarded.id, mine.get(0).id);
        assertEquals(posted.id, mine.get(1).id);
        assertEquals("加油", mine.get(1).comments.get(0).text);
    }

    @Test
    public void topicsAndProfiles() {
        List<Topic> topics = ((TopicResponse) executor.sendRequest(new TopicsRequest(null))).result;
        assertEquals("亲子阅读", topics.get(0).name);
        // The server's topic list is expected to hold three topics, with 亲子阅读 first.
        assertEquals(3, topics.size());
        me.name = "新名字";
        me.gender = CommUser.Gender.MALE;
        executor.sendRequest(new UpdateProfileRequest(me, null));
        assertEquals("新名字", find("users", me.id).get("name").getAsString());
        // The server stores gender as a number; MALE is expected to be kept as 1.
        assertEquals(1, find("users", me.id).get("gender").getAsInt());
        assertEquals("新名字", ((ProfileResponse) executor.sendRequest(new UserProfileRequest(me.id, null))).result.name);
        ProfileResponse other = (ProfileResponse) executor.sendRequest(new UserProfileRequest("u2", null));
        assertEquals("豆豆爸爸", other.result.name);
        // u2 is a seeded user whose profile detail is expected to report two fans.
        assertEquals(2, other.detail.fansCount);
    }

    /** What a request's listener gets when the server is at port. */
    private int errorCode(HttpExecutor executor, int port) {
        // Requests read the server address from this system property, so setting it sends the next
        // request to the given port on the local machine.
        System.setProperty("veltenex.server", "http://127.0.0.1:" + port);
        List<TopicResponse> got = new ArrayList<TopicResponse>();
        // execute is asynchronous, so the listener collects the response and the helper polls
        // until one arrives.
        executor.execute(new TopicsRequest(new Listeners.SimpleFetchListener<TopicResponse>() {
            @Override
            public void onComplete(TopicResponse response) {
                got.add(response);
            }
        }));
        waitFor(() -> !got.isEmpty());
        // Called right after the response arrives and before the assertions, matching the sign-in
        // failure test, which calls it in a finally block after changing veltenex.server.
        TestSupport.server();
        // A failed topics request still delivers a response, with an empty result list and a
        // nonzero error code.
        assertTrue(got.get(0).result.isEmpty());
        return got.get(0).errCode;
    }

    @Test
    public void failedRequestsReportTheirErrorCode() throws Exception {
        // Binding to port 0 and closing at once yields a local port with nothing listening, so the
        // connection is refused; the request is expected to report -101.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        assertEquals(-101, errorCode(executor, gone.getLocalPort()));
        // This socket stays bound but never accepts or answers; with a 300 ms read timeout set on
        // each request, the request times out and is expected to report -102.
        ServerSocket silent = new ServerSocket(0);
        HttpExecutor impatient = new HttpExecutor() {
            @Override
            protected HttpRequestBase createHttpRequest() {
                HttpRequestBase request = super.createHttpRequest();
                BasicHttpParams params = new BasicHttpParams();
                HttpConnectionParams.setSoTimeout(params, 300);
                request.setParams(params);
                return request;
            }
        };
        assertEquals(-102, errorCode(impatient, silent.getLocalPort()));
        // This server accepts each connection and closes it at once without replying, which is
        // expected to be reported as -103.
        ServerSocket hangingUp = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            try {
                while (true) {
                    // The loop ends when closing hangingUp at the end of the test makes accept
                    // throw.
                    hangingUp.accept().close();
                }
            } catch (java.io.IOException e) {
                // closed at the end of the test
            }
        });
        thread.start();
        assertEquals(-103, errorCode(executor, hangingUp.getLocalPort()));
        silent.close();
        hangingUp.close();
    }
}
