/*
 * Stand-in for the app's backend: the film detail and the download counter, from the "films" list of data.json.
 */
package com.veltenex.stub;

import com.google.gson.JsonObject;

final class FilmEndpoints {

    private FilmEndpoints() {
    }

    static void register(StubServer stub) {
        // one film's name, text, file and screenshots
        stub.handle("/videoinfo", request -> {
            JsonObject film = stub.item("films", request.intParam("videoID", -1));
            return film == null ? StubServer.Reply.status(404) : StubServer.Reply.json(film);
        });
        // counts a download of the film
        stub.handle("/videodown", request -> StubServer.count(stub.item("films", request.intParam("videoID", -1)), "downnum"));
    }
}
