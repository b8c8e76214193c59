// Replacement for the rules server (rules.example/api/v1/notification/), which can't be had. It
// serves the rule entries of a data file: the system property ni.rules, default
// stubs/server/rules.json, plain Gson JSON of List<AppRuleEntry> (each entry with its ruleVersion),
// read at every request. Bodies are AES-encrypted with the app's CipherUtil and Base64-encoded
// URL-safe without wrapping, as the app's http/converter does.
package server;

import com.brarofen.base.utils.CipherUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulesServer {

  static final String PATH = "/api/v1/notification/";

  public static void register(HttpServer server) {
    server.createContext(PATH + "rule", RulesServer::handle);
  }

  static void handle(HttpExchange exchange) throws IOException {
    byte[] answer;
    int status = 200;
    try {
      JsonArray entries =
          Servers.readData("ni.rules", "stubs/server/rules.json").getAsJsonArray();
      String path = exchange.getRequestURI().getPath();
      JsonArray result = new JsonArray();
      if (path.equals(PATH + "rule/updated")) {
        // rule/updated: the packages whose version here is newer than the one sent.
        Map<String, Long> versions = new HashMap<>();
        for (JsonElement entry : entries) {
          JsonObject object = entry.getAsJsonObject();
          versions.put(object.get("packageName").getAsString(), object.get("ruleVersion").getAsLong());
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String json = new String(CipherUtil.decrypt(Base64.getUrlDecoder().decode(body),
            CipherUtil.getAESKey(null)), StandardCharsets.UTF_8);
        for (JsonElement sent : JsonParser.parseString(json).getAsJsonArray()) {
          String packageName = sent.getAsJsonObject().get("packageName").getAsString();
          Long version = versions.get(packageName);
          if (version != null && version > sent.getAsJsonObject().get("ruleVersion").getAsLong()) {
            JsonObject resp = new JsonObject();
            resp.addProperty("packageName", packageName);
            result.add(resp);
          }
        }
      } else if (path.equals(PATH + "rule")) {
        // rule?pns=a,b: the entries of the packages asked.
        List<String> asked = Arrays.asList(Servers.query(exchange, "pns").split(","));
        for (JsonElement entry : entries) {
          if (asked.contains(entry.getAsJsonObject().get("packageName").getAsString())) {
            result.add(entry);
          }
        }
      } else {
        status = 404;
      }
      answer = Base64.getUrlEncoder().encode(CipherUtil.encrypt(
          result.toString().getBytes(StandardCharsets.UTF_8), CipherUtil.getAESKey(null)));
    } catch (Exception e) {
      status = 400;
      answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
    }
    Servers.send(exchange, status, answer);
  }
}
