// Replacement for the content feed server (feed.example/api/v2/apps/), which can't be had. It
// serves manualbox.json?enName=<box>&max=<n>: the first n entities of that box in a data file (the
// system property ni.feed, default stubs/server/feed.json: {"<box>": [entity, ...]}, each entity
// {"sub_entity": [article]} as http/RippleApi reads it), read at every request; an unknown box is
// empty.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FeedServer {

  public static void register(HttpServer server) {
    server.createContext("/api/v2/apps/manualbox.json", FeedServer::handle);
  }

  static void handle(HttpExchange exchange) throws IOException {
    JsonObject boxes = JsonParser.parseString(new String(Files.readAllBytes(
        Paths.get(System.getProperty("ni.feed", "stubs/server/feed.json"))),
        StandardCharsets.UTF_8)).getAsJsonObject();
    JsonArray box = boxes.has(RulesServer.query(exchange, "enName"))
        ? boxes.getAsJsonArray(RulesServer.query(exchange, "enName")) : new JsonArray();
    String max = RulesServer.query(exchange, "max");
    JsonArray entity = new JsonArray();
    for (int i = 0; i < box.size() && (max.isEmpty() || i < Integer.parseInt(max)); i++) {
      entity.add(box.get(i));
    }
    JsonObject answer = new JsonObject();
    answer.add("entity", entity);
    LightServer.send(exchange, 200, answer.toString());
  }
}
