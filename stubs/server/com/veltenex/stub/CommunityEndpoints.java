/*
 * Stand-in for the community SDK's server: users signed in from a third-party account, topics,
 * feeds with their images, comments and forwards, spam reports, profiles. Kept under
 * "community" in data.json; replies are {"err_code": 0, "data": ...}. The caller is the user
 * whose token comes in the access_token header.
 */
package com.veltenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the community backend from the "community" object of the shared data, changing it in
 * place as users sign in, post, forward, comment and report. register routes the picture path
 * straight to the images map; every other path goes through handle, which parses the form, looks
 * up the caller by the access_token header, runs the Action under a lock on this instance and
 * wraps the result in an err_code envelope. Stored feeds keep only ids (creator_id, topic_ids,
 * related_uids, origin_feed_id), and feed() expands them into full objects on each read. One
 * counter, nextId, numbers users, feeds and comments.
 */
final class CommunityEndpoints {
    /**
     * The leading semicolon or space keeps filename="..." from matching, because in that header
     * the character before name= is 'e'.
     */
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /**
     * The same object held in the stub's data, not a copy, so every change here is in the stub's
     * data too.
     */
    private final JsonObject data;
    /** Posted pictures by name. */
    final Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();
    /**
     * Shared by the u, f and c prefixes: if the first sign-in makes user "u100", the next post is
     * "f101". Only changed inside handle's lock.
     */
    private int nextId = 100;

    private CommunityEndpoints(JsonObject data) {
        this.data = data;
    }

    static void register(StubServer stub) {
        CommunityEndpoints c = new CommunityEndpoints(stub.data.getAsJsonObject("community"));
        // "/comm/images/" is 13 characters long, so the rest of the path is the key that post
        // stored. This handler skips the lock; the map is concurrent.
        stub.handle("/comm/images/", r -> StubServer.Reply.bytes("image/jpeg", c.images.get(r.path.substring(13))));
        c.handle(stub, "/v1/user/", c::login);
        c.handle(stub, "/v1/user/profile", c::profile);
        c.handle(stub, "/v1/user/feeds", c::userFeeds);
        // A count that is not a number makes parseInt throw NumberFormatException out of the
        // handler.
        c.handle(stub, "/v1/topics/", (r, f, me) -> c.topics(Integer.parseInt(r.param("count", "10"))));
        c.handle(stub, "/v1/feeds/", c::latest);
        c.handle(stub, "/v1/feed/", c::post);
        // Same method as a new feed; post tells the two apart by the path ending in "forward".
        c.handle(stub, "/v1/feed/forward", c::post);
        c.handle(stub, "/v1/feed/comment", c::comment);
        c.handle(stub, "/v1/spammer/feed", c::spam);
    }

    /**
     * In form, text fields are Strings and file parts are byte arrays; me is null when no user
     * holds the sent token.
     */
    interface Action {
        JsonElement act(StubServer.Request request, Map<String, List<Object>> form, JsonObject me);
    }

    /** An endpoint reading the form (multipart parts too) and the caller, one request at a time. */
    private void handle(StubServer stub, String path, Action action) {
        stub.handle(path, request -> {
            // All wrapped endpoints share data and nextId, so they run one at a time.
            synchronized (this) {
                Map<String, List<Object>> form = form(request);
                // With no access_token header the value is null, and find never matches null, so
                // me is null.
                JsonObject me = find("users", "token", request.headers.get("access_token"));
                JsonElement result = action.act(request, form, me);
                JsonObject reply = new JsonObject();
                // An error object from error() is sent as is, e.g.
                // {"err_code":20001,"err_msg":"not signed in"}; any other result, an empty object
                // included, becomes {"err_code":0,"data":result}.
                if (result instanceof JsonObject && ((JsonObject) result).has("err_code")) {
                    reply = (JsonObject) result;
                } else {
                    reply.addProperty("err_code", 0);
                    reply.add("data", result);
                }
                return StubServer.Reply.json(reply);
            }
        });
    }

    private static JsonObject error(int code, String msg) {
        JsonObject error = new JsonObject();
        error.addProperty("err_code", code);
        error.addProperty("err_msg", msg);
        return error;
    }

    private static Map<String, List<Object>> form(StubServer.Request request) {
        Map<String, List<Object>> form = new LinkedHashMap<String, List<Object>>();
        // Plain parameters come first, one value per name; multipart parts with the same name are
        // appended after them.
        for (Map.Entry<String, String> param : request.params.entrySet()) {
            form.computeIfAbsent(param.getKey(), k -> new ArrayList<Object>()).add(param.getValue());
        }
        String type = request.headers.get("content-type");
        if (type == null || !type.startsWith("multipart/form-data")) {
            return form;
        }
        // For "multipart/form-data; boundary=xyz" this gives "--xyz", the line that separates the
        // parts in the body.
        String boundary = "--" + type.replaceAll(".*boundary=([^;]+).*", "$1");
        // ISO-8859-1 maps each byte to one char and back, so binary file parts survive the string
        // split unchanged.
        for (String part : new String(request.body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            // The preamble and the closing "--" piece have no blank line, so they match against ""
            // and are skipped.
            int end = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(end < 0 ? "" : part.substring(0, end));
            if (name.find()) {
                // end + 4 skips the CRLFCRLF, and length - 2 drops the CRLF before the next
                // boundary: a part whose headers name "content" followed by "hi\r\n" yields "hi".
                byte[] bytes = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                // A repeated name adds to the list, which is how several images or topic_ids
                // arrive.
                form.computeIfAbsent(name.group(1), k -> new ArrayList<Object>())
                        .add(part.substring(0, end).contains("filename=") ? bytes : new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String first(Map<String, List<Object>> form, String name, String fallback) {
        List<Object> values = form.get(name);
        // The fallback applies only when the name is absent; otherwise the first value, cast to
        // String.
        return values == null ? fallback : (String) values.get(0);
    }

    /**
     * Returns the stored object itself, so callers that change it (login's token, profile PUT,
     * comment) write into the data.
     */
    private JsonObject find(String list, String field, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            JsonElement got = item.getAsJsonObject().get(field);
            if (value != null && got != null && got.getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray all(String list, String field, String value) {
        JsonArray matching = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            JsonElement got = item.getAsJsonObject().get(field);
            // Gives the stored elements, not copies; a null value matches nothing.
            if (got != null && got.getAsString().equals(value)) {
                matching.add(item);
            }
        }
        return matching;
    }

    /** A user as others see him: no token, no third-party id. */
    private JsonObject user(String id) {
        // The id must name a stored user, or find gives null and deepCopy throws. Copying keeps
        // the removals below off the stored user.
        JsonObject user = find("users", "id", id).deepCopy();
        user.remove("token");
        user.remove("source_uid");
        return user;
    }

    private JsonArray users(JsonArray ids) {
        JsonArray users = new JsonArray();
        for (JsonElement id : ids) {
            users.add(user(id.getAsString()));
        }
        return users;
    }

    /** A stored feed with its creator, @users, topics, comments, likes and forwarded feed filled in. */
    private JsonObject feed(JsonObject stored) {
        // Copied first so the removals and expansions below leave the stored ids in place.
        JsonObject feed = stored.deepCopy();
        feed.add("creator", user(feed.remove("creator_id").getAsString()));
        feed.add("related_user", users(feed.remove("related_uids").getAsJsonArray()));
        JsonArray topics = new JsonArray();
        for (JsonElement id : feed.remove("topic_ids").getAsJsonArray()) {
            // An unknown topic id adds JSON null to the list.
            topics.add(find("topics", "id", id.getAsString()));
        }
        feed.add("topics", topics);
        for (JsonElement item : feed.getAsJsonArray("comments")) {
            JsonObject comment = item.getAsJsonObject();
            comment.add("creator", user(comment.remove("creator_id").getAsString()));
            if (comment.has("reply_uid")) {
                comment.add("reply_user", user(comment.remove("reply_uid").getAsString()));
            }
        }
        for (JsonElement like : feed.getAsJsonArray("likes")) {
            like.getAsJsonObject().add("creator", user(like.getAsJsonObject().remove("creator_id").getAsString()));
        }
        // Derived on each read from the likes list, never stored.
        feed.addProperty("likes_count", feed.getAsJsonArray("likes").size());
        if (feed.has("origin_feed_id")) {
            // Recursive, so a forward of a forward nests origin_feed inside origin_feed.
            feed.add("origin_feed", feed(find("feeds", "id", feed.remove("origin_feed_id").getAsString())));
        }
        return feed;
    }

    /** Feeds newest first, from start, at most count. */
    private JsonArray feeds(JsonArray stored, int start, int count) {
        List<JsonObject> sorted = new ArrayList<JsonObject>();
        stored.forEach(f -> sorted.add(f.getAsJsonObject()));
        // create_time is stored as a string and parsed here; the sort is stable, so equal times
        // keep stored order.
        sorted.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        JsonArray page = new JsonArray();
        // start 10 and count 10 give the 11th to 20th newest; a start past the end gives an empty
        // array.
        for (int i = start; i < sorted.size() && i < start + count; i++) {
            page.add(feed(sorted.get(i)));
        }
        return page;
    }

    private JsonElement latest(StubServer.Request request, Map<String, List<Object>> form, JsonObject me) {
        // Always from the newest feed; only count is read from the request.
        return feeds(data.getAsJsonArray("feeds"), 0, request.intParam("count", 10));
    }

    private JsonElement topics(int count) {
        JsonArray topics = new JsonArray();
        // Topics in stored order; a count of zero or less gives an empty array.
        for (int i = 0; i < count && i < data.getAsJsonArray("topics").size(); i++) {
            topics.add(data.getAsJsonArray("topics").get(i));
        }
        return topics;
    }

    /** Signs in a third-party user: the community user of that source and id, made on first sign-in. */
    private JsonElement login(StubServer.Request request, Map<String, List<Object>> form, JsonObject me) {
        String source = first(form, "source", "OTHER");
        String sourceUid = first(form, "source_uid", "");
        JsonObject user = null;
        // Both source and source_uid must match; if several do, the last one wins.
        for (JsonElement item : all("users", "source_uid", sourceUid)) {
            if (item.getAsJsonObject().get("source").getAsString().equals(source)) {
                user = item.getAsJsonObject();
            }
        }
        if (user == null) {
            // The client's user_info becomes the stored record; text that is not a JSON object
            // makes parsing throw.
            user = JsonParser.parseString(first(form, "user_info", "{}")).getAsJsonObject();
            user.addProperty("id", "u" + nextId++);
            user.addProperty("source", source);
            user.addProperty("source_uid", sourceUid);
            data.getAsJsonArray("users").add(user);
        }
        // A fresh token on every sign-in, so the earlier token no longer finds this user.
        user.addProperty("token", UUID.randomUUID().toString());
        // Unlike user(), the stored record is returned with token and source_uid, which is how the
        // client learns its token.
        return user;
    }

    /** The profile of fuid, or of the caller, with the counts of feeds, follows and fans, and whether the caller follows that user. */
    private JsonElement profile(StubServer.Request request, Map<String, List<Object>> form, JsonObject me) {
        if ("PUT".equals(request.method)) {
            if (me == null) {
                return error(20001, "not signed in");
            }
            // The caller's record must already hold name and gender, since their current values
            // are the fallbacks.
            me.addProperty("name", first(form, "name", me.get("name").getAsString()));
            me.addProperty("gender", Integer.parseInt(first(form, "gender", me.get("gender").getAsString())));
            return user(me.get("id").getAsString());
        }
        // A fuid in the form wins over the caller; with neither, the reply is error 20002.
        String id = first(form, "fuid", me == null ? null : me.get("id").getAsString());
        if (id == null || find("users", "id", id) == null) {
            return error(20002, "no such user");
        }
        JsonObject profile = user(id);
        profile.addProperty("feed_count", all("feeds", "creator_id", id).size());
        profile.addProperty("following_count", all("follows", "user_id", id).size());
        profile.addProperty("fans_count", all("follows", "followed_user_id", id).size());
        boolean followed = false;
        for (JsonElement follow : all("follows", "followed_user_id", id)) {
            // JsonPrimitive equality compares the two ids as values; followed stays false when
            // nobody is signed in.
            followed |= me != null && follow.getAsJsonObject().get("user_id").equals(me.get("id"));
        }
        profile.addProperty("has_followed", followed);
        return profile;
    }

    private JsonElement userFeeds(StubServer.Request request, Map<String, List<Object>> form, JsonObject me) {
        // An unknown fuid is not checked here: the reply is an empty list, not an error.
        String id = first(form, "fuid", me == null ? null : me.get("id").getAsString());
        if (id == null) {
            return error(20001, "not signed in");
        }
        return feeds(all("feeds", "creator_id", id), request.intParam("start", 0),
                request.intParam("count", 10));
    }

    /** A new feed, or a forward of feed_id; its pictures are kept and linked. */
    private JsonElement post(StubServer.Request request, Map<String, List<Object>> form, JsonObject me) {
        boolean forward = request.path.endsWith("forward");
        if (me == null) {
            return error(20001, "not signed in");
        }
        if (forward && find("feeds", "id", first(form, "feed_id", null)) == null) {
            return error(30001, "no such feed");
        }
        JsonObject feed = new JsonObject();
        feed.addProperty("id", "f" + nextId++);
        feed.addProperty("content", first(form, "content", ""));
        feed.addProperty("type", Integer.parseInt(first(form, "type", "0")));
        // Kept as a string of epoch milliseconds; feeds() reads it back with getAsLong.
        feed.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        if (form.containsKey("location")) {
            feed.addProperty("location", first(form, "location", null));
        }
        feed.addProperty("creator_id", me.get("id").getAsString());
        JsonArray imageUrls = new JsonArray();
        for (Object image : form.getOrDefault("images", new ArrayList<Object>())) {
            // Named from the feed id and position, e.g. f101_0.jpg, f101_1.jpg; the URL keeps the
            // literal "{base}" text ahead of the path served by /comm/images/.
            String name = feed.get("id").getAsString() + "_" + imageUrls.size() + ".jpg";
            images.put(name, (byte[]) image);
            imageUrls.add("{base}/comm/images/" + name);
        }
        feed.add("image_urls", imageUrls);
        feed.add("topic_ids", strings(form.get("topic_ids")));
        feed.add("related_uids", strings(form.get("related_uids")));
        feed.add("comments", new JsonArray());
        feed.add("likes", new JsonArray());
        if (forward) {
            feed.addProperty("origin_feed_id", first(form, "feed_id", null));
        }
        // Stored with ids only; the reply is the expanded copy.
        data.getAsJsonArray("feeds").add(feed);
        return feed(feed);
    }

    private static JsonArray strings(List<Object> values) {
        JsonArray array = new JsonArray();
        if (values != null) {
            // An absent field gives an empty array.
            values.forEach(v -> array.add((String) v));
        }
        return array;
    }

    /**
     * The comment's creator is the form's cid, not the caller, so no sign-in is needed.
     */
    private JsonElement comment(StubServer.Request request, Map<String, List<Object>> form, JsonObject me) {
        JsonObject feed = find("feeds", "id", first(form, "feed_id", null));
        if (feed == null) {
            return error(30001, "no such feed");
        }
        if (find("users", "id", first(form, "cid", null)) == null) {
            return error(20002, "no such user");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "c" + nextId++);
        comment.addProperty("content", first(form, "content", ""));
        comment.addProperty("creator_id", first(form, "cid", null));
        if (form.containsKey("reply_uid")) {
            comment.addProperty("reply_uid", first(form, "reply_uid", null));
        }
        // feed is the stored object, so the comment is kept; the reply's data is an empty object.
        feed.getAsJsonArray("comments").add(comment);
        return new JsonObject();
    }

    private JsonElement spam(StubServer.Request request, Map<String, List<Object>> form, JsonObject me) {
        JsonObject report = new JsonObject();
        report.addProperty("target_id", first(form, "target_id", null));
        // Kept even without a caller or a known target; a null id is stored as JSON null.
        report.addProperty("reporter_id", me == null ? null : me.get("id").getAsString());
        data.getAsJsonArray("spams").add(report);
        return new JsonObject();
    }
}
