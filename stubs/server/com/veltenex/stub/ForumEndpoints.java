/*
 * Stand-in for the app's backend: the message board (/liuyan, /sendliuyan), served from and stored into
 * the "liuyan" list of data.json, newest message first.
 */
package com.veltenex.stub;

import com.google.gson.JsonObject;

final class ForumEndpoints {

    private ForumEndpoints() {
    }

    static void register(StubServer stub) {
        // the stored messages, newest first, 10 a page by index
        stub.handle("/liuyan", request -> {
            synchronized (stub) {
                return StubServer.Reply.json(StubServer.page(stub.list("liuyan"), null, null, request.intParam("index", 0)));
            }
        });
        // a posted message (state 1 father, 2 mother) goes on top of the board with the time it came
        stub.handle("/sendliuyan", request -> {
            JsonObject message = new JsonObject();
            message.addProperty("content", request.param("content", ""));
            message.addProperty("state", request.intParam("state", 1));
            message.addProperty("time", System.currentTimeMillis());
            message.addProperty("imei", request.param("imei", ""));
            synchronized (stub) {
                stub.list("liuyan").asList().add(0, message);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("state", 1);
            return StubServer.Reply.json(reply);
        });
    }
}
