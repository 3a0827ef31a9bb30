/*
 * Stand-in for the trade SDK's server: the H5 sign-in page and the RPC endpoint (token login,
 * login double check, Wangxin token), with the app keys and accounts under "trade" in data.json.
 */
package com.veltenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class TradeEndpoints {

    static final int SUCCESS = 100;
    static final int INVALID_TOKEN = 10010;
    static final int NOT_LOGGED_IN = 10011;

    private TradeEndpoints() {
    }

    static void register(StubServer stub) {
        JsonObject trade = stub.data.getAsJsonObject("trade");
        Map<String, String> tokens = new ConcurrentHashMap<String, String>(); // sign-in token -> account
        Map<String, String> sessions = new ConcurrentHashMap<String, String>(); // sid -> account
        Map<String, String> tempTokens = new ConcurrentHashMap<String, String>(); // temp login token -> sid

        // the sign-in page; a right account and password redirect to the callback with a one-time token
        stub.handle("/tae/authorize", request -> {
            String appKey = request.param("appkey", "");
            if (!trade.getAsJsonArray("appKeys").contains(new JsonPrimitive(appKey))) {
                return StubServer.Reply.status(403);
            }
            String error = "";
            if ("POST".equals(request.method)) {
                for (JsonElement account : trade.getAsJsonArray("accounts")) {
                    JsonObject a = account.getAsJsonObject();
                    if (a.get("account").getAsString().equals(request.param("account", ""))
                            && a.get("password").getAsString().equals(request.param("password", ""))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, a.get("account").getAsString());
                        StubServer.Reply reply = StubServer.Reply.status(302);
                        reply.headers.put("Location", "http://" + request.headers.get("host")
                                + "/tae/authorize/callback?token=" + token);
                        return reply;
                    }
                }
                error = "<p>账号或密码不对</p>";
            }
            return StubServer.Reply.text("text/html", "<html><body><h3>授权登录</h3>" + error
                    + "<form method=\"post\" action=\"/tae/authorize\">"
                    + "<input type=\"hidden\" name=\"appkey\" value=\"" + appKey + "\">"
                    + "<input name=\"account\"><input name=\"password\" type=\"password\">"
                    + "<button>登录</button></form></body></html>");
        });

        stub.handle("/tae/rpc", request -> {
            JsonObject call = JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject params = call.getAsJsonObject("params");
            String target = call.get("target").getAsString();
            if (target.equals("thirdpartloginbytoken")) {
                String account = tokens.remove(params.getAsJsonObject("token").get("token").getAsString());
                return account == null ? result(INVALID_TOKEN, "invalid token", null)
                        : result(SUCCESS, "", login(account, sessions, tempTokens));
            }
            if (target.equals("thirdpartlogindoublecheck")) {
                JsonElement temp = params.getAsJsonObject("loginInfo").get("tempLoginToken");
                String sid = temp == null ? null : tempTokens.remove(temp.getAsString());
                return sid == null ? result(INVALID_TOKEN, "invalid temp login token", null)
                        : result(SUCCESS, "", login(sessions.remove(sid), sessions, tempTokens));
            }
            if (target.equals("thirdpartloginww")) {
                String sid = request.headers.get("sid");
                if (sid == null || !sessions.containsKey(sid)) {
                    return result(NOT_LOGGED_IN, "not logged in", null);
                }
                JsonObject data = new JsonObject();
                data.addProperty("token", "ww-" + sessions.get(sid) + "-" + UUID.randomUUID());
                return result(SUCCESS, "", data);
            }
            return StubServer.Reply.status(404);
        });
    }

    /** A new session of the account: a new sid and the temp login token that refreshes it. */
    private static JsonObject login(String account, Map<String, String> sessions, Map<String, String> tempTokens) {
        JsonObject data = new JsonObject();
        String sid = UUID.randomUUID().toString();
        String temp = UUID.randomUUID().toString();
        sessions.put(sid, account);
        tempTokens.put(temp, sid);
        data.addProperty("sid", sid);
        data.addProperty("tempLoginToken", temp);
        return data;
    }

    private static StubServer.Reply result(int code, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data);
        return StubServer.Reply.json(reply);
    }
}
