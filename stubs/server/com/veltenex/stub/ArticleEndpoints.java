/*
 * Stand-in for the app's backend: the parenting articles (list, pages) and the daily text,
 * served from data.json.
 */
package com.veltenex.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ArticleEndpoints {

    private ArticleEndpoints() {
    }

    static void register(StubServer stub) {
        // the articles, 10 a page
        stub.handle("/wenzhanglist", request -> StubServer.Reply.json(StubServer.page(stub.list("wenzhang"),
                null, null, request.intParam("index", 0))));
        // an article's page /wenzhang/<id>.html, made from its record
        stub.handle("/wenzhang/", request -> {
            for (JsonElement item : stub.list("wenzhang")) {
                JsonObject article = item.getAsJsonObject();
                if (request.path.equals("/wenzhang/" + article.get("wenzhangID").getAsInt() + ".html")) {
                    String name = article.get("wenzhangName").getAsString();
                    return StubServer.Reply.text("text/html", "<html><head><title>" + name + "</title></head><body><h1>"
                            + name + "</h1><img src=\"" + article.get("wenzhangImage").getAsString() + "\"><p>"
                            + article.get("wenzhangTitle").getAsString() + "</p></body></html>");
                }
            }
            return StubServer.Reply.status(404);
        });
        // the daily text of a type
        stub.handle("/everydayinfo", request -> {
            for (JsonElement item : stub.list("everyday")) {
                if (item.getAsJsonObject().get("type").getAsString().equals(request.param("type", ""))) {
                    return StubServer.Reply.json(item);
                }
            }
            return StubServer.Reply.status(404);
        });
    }
}
