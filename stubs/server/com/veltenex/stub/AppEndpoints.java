/*
 * Stand-in for the app's backend: the endpoints of com.veltenex, served from data.json.
 */
package com.veltenex.stub;

import com.google.gson.JsonObject;

final class AppEndpoints {

    private AppEndpoints() {
    }

    static void register(StubServer stub) {
        stub.handle("/echo", request -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("text", stub.data.get("echo").getAsString() + request.param("text", ""));
            return StubServer.Reply.json(reply);
        });
    }
}
