/*
 * Stand-in for the app's backend: the endpoints of com.veltenex, served from data.json.
 */
package com.veltenex.stub;

import com.google.gson.JsonObject;

final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(StubServer stub) {
        // a device registers once and gets the next user id
        stub.handle("/login", request -> {
            JsonObject users = stub.data.getAsJsonObject("users");
            String imei = request.param("imei", "");
            if (!users.has(imei)) {
                users.addProperty(imei, users.size() + 1000);
            }
            JsonObject reply = new JsonObject();
            reply.add("userID", users.get(imei));
            return StubServer.Reply.json(reply);
        });
        stub.handle("/homelistenertag", request -> StubServer.Reply.json(stub.list("homelistenertag")));
        // film lists by type, 10 a page; the new list shows the newest films first
        stub.handle("/videolist", request -> StubServer.Reply.json(StubServer.page(stub.list("films"),
                "type", request.param("type", ""), request.intParam("index", 0))));
        stub.handle("/newvideolist", request -> {
            com.google.gson.JsonArray newest = new com.google.gson.JsonArray();
            for (int i = stub.list("films").size() - 1; i >= 0; i--) {
                newest.add(stub.list("films").get(i));
            }
            return StubServer.Reply.json(StubServer.page(newest, "type", request.param("type", ""), request.intParam("index", 0)));
        });
    }
}
