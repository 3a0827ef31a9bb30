/*
 * Stand-in for the app's backend: the game lists, game pages and download counts, from the
 * "games" list of data.json.
 */
package com.veltenex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class GameEndpoints {

    private GameEndpoints() {
    }

    static void register(StubServer stub) {
        // games of a category, 10 a page; the new list shows the newest games first
        stub.handle("/gamelist", request -> StubServer.Reply.json(StubServer.page(stub.list("games"),
                "type", request.param("type", ""), request.intParam("index", 0))));
        stub.handle("/gamelistnew", request -> {
            JsonArray newest = new JsonArray();
            for (int i = stub.list("games").size() - 1; i >= 0; i--) {
                newest.add(stub.list("games").get(i));
            }
            return StubServer.Reply.json(StubServer.page(newest, "type", request.param("type", ""), request.intParam("index", 0)));
        });
        stub.handle("/gameinfo", request -> {
            JsonObject game = stub.item("games", request.intParam("gameID", -1));
            if (game == null) {
                return StubServer.Reply.status(404);
            }
            JsonObject info = new JsonObject();
            info.add("gameID", game.get("id"));
            info.add("gameName", game.get("name"));
            info.add("gameTitle", game.get("title"));
            info.add("gameInfo", game.get("info"));
            info.add("gameIcon", game.get("icon"));
            info.add("gameSize", game.get("size"));
            info.add("gameImages", game.get("images"));
            info.add("gameImageFan", game.get("fan"));
            info.add("gameDownUrl", game.get("apk"));
            info.add("gamePackageName", game.get("package"));
            info.add("gameDownNum", game.get("downNum"));
            return StubServer.Reply.json(info);
        });
        // one more download of a game
        stub.handle("/downnum", request -> StubServer.count(stub.item("games", request.intParam("gameID", -1)), "downNum"));
    }
}
