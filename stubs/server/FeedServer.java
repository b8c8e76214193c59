// Replacement for the content feed server (feed.example/api/v2/apps/), which can't be had. It
// serves manualbox.json?enName=<box>&max=<n>: the first n entities of that box in a data file (the
// system property ni.feed, default stubs/server/feed.json: {"<box>": [entity, ...]}, each entity
// {"sub_entity": [article]} as http/RippleApi reads it), read at every request; an unknown box is
// empty.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

public class FeedServer {

  public static void register(HttpServer server) {
    server.createContext("/api/v2/apps/manualbox.json", FeedServer::handle);
  }

  static void handle(HttpExchange exchange) throws IOException {
    JsonObject boxes = Servers.readData("ni.feed", "stubs/server/feed.json").getAsJsonObject();
    String enName = Servers.query(exchange, "enName");
    JsonArray box = boxes.has(enName) ? boxes.getAsJsonArray(enName) : new JsonArray();
    String max = Servers.query(exchange, "max");
    int limit = box.size();
    if (!max.isEmpty() && limit > 0) {
      limit = Math.min(limit, Integer.parseInt(max));
    }
    JsonArray entity = new JsonArray();
    for (int i = 0; i < limit; i++) {
      entity.add(box.get(i));
    }
    JsonObject answer = new JsonObject();
    answer.add("entity", entity);
    Servers.sendJson(exchange, 200, answer.toString());
  }
}
