/*
 * Stand-in for the app's backend: the film detail and the download counter, from the "films" list of data.json.
 */
package com.veltenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FilmEndpoints {

    private FilmEndpoints() {
    }

    static void register(StubServer stub) {
        // one film's name, text, file and screenshots
        stub.handle("/videoinfo", request -> {
            JsonObject film = film(stub, request.intParam("videoID", -1));
            return film == null ? StubServer.Reply.status(404) : StubServer.Reply.json(film);
        });
        // counts a download of the film
        stub.handle("/videodown", request -> {
            JsonObject film = film(stub, request.intParam("videoID", -1));
            if (film == null) {
                return StubServer.Reply.status(404);
            }
            synchronized (film) {
                film.addProperty("downnum", film.get("downnum").getAsInt() + 1);
            }
            JsonObject reply = new JsonObject();
            reply.add("downnum", film.get("downnum"));
            return StubServer.Reply.json(reply);
        });
    }

    private static JsonObject film(StubServer stub, int id) {
        for (JsonElement film : stub.list("films")) {
            if (film.getAsJsonObject().get("id").getAsInt() == id) {
                return film.getAsJsonObject();
            }
        }
        return null;
    }
}
