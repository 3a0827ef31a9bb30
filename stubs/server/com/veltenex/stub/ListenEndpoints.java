/*
 * Stand-in for the app's backend: the listening endpoints (tags, song lists, song details), served from data.json.
 */
package com.veltenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ListenEndpoints {

    private ListenEndpoints() {
    }

    static void register(StubServer stub) {
        // the tiles of one home row (fewer than 10), or all tags for the listening page
        stub.handle("/lotsoflistenertag", request -> StubServer.Reply.json(StubServer.page(stub.list("listenertags"),
                "totalType", request.param("totalType", ""), 0)));
        stub.handle("/listenertag", request -> StubServer.Reply.json(stub.list("listenertags")));
        // songs of a tag, 10 a page
        stub.handle("/listenerlist", request -> StubServer.Reply.json(StubServer.page(stub.list("songs"),
                "type", request.param("type", ""), request.intParam("index", 0))));
        // the ids of a tag's songs, in list order, as "1,2,3"
        stub.handle("/listenerlistgetid", request -> {
            StringBuilder ids = new StringBuilder();
            for (JsonElement song : stub.list("songs")) {
                if (song.getAsJsonObject().get("type").getAsString().equals(request.param("type", ""))) {
                    ids.append(ids.length() == 0 ? "" : ",").append(song.getAsJsonObject().get("id").getAsInt());
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("listenerListID", ids.toString());
            return StubServer.Reply.json(reply);
        });
        stub.handle("/listenerinfo", request -> {
            for (JsonElement song : stub.list("songs")) {
                if (song.getAsJsonObject().get("id").getAsString().equals(request.param("id", ""))) {
                    return StubServer.Reply.json(song);
                }
            }
            return StubServer.Reply.status(404);
        });
    }
}
