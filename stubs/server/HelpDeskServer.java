// Replacement for the help desk (support.example/zendesk/api/v2/), which can't be had. It takes
// the tickets util.ZendeskHelper posts to tickets.json (HMAC-SHA256 of body + timestamp under the
// app's CipherUtil key), stores them in memory and answers 201 with the stored ticket; a bad
// signature gets 401, a body that isn't a ticket 422.
package server;

import com.brarofen.base.utils.CipherUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HelpDeskServer {

  /** The tickets received, oldest first. */
  public static final List<JsonObject> tickets = Collections.synchronizedList(new ArrayList<>());

  public static void register(HttpServer server) {
    server.createContext("/zendesk/api/v2/tickets.json", HelpDeskServer::handle);
  }

  static void handle(HttpExchange exchange) throws IOException {
    int status;
    JsonObject answer = new JsonObject();
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    String timestamp = Servers.query(exchange, "timestamp");
    JsonObject ticket = null;
    try {
      ticket = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("ticket");
    } catch (RuntimeException e) {
      // not a ticket
    }
    if (!sign(body + timestamp).equals(Servers.query(exchange, "signiture"))) {
      status = 401;
      answer.addProperty("error", "bad signature");
    } else if (ticket == null || !ticket.has("comment")) {
      status = 422;
      answer.addProperty("error", "RecordInvalid");
    } else {
      tickets.add(ticket);
      answer.add("ticket", ticket);
      status = 201;
    }
    Servers.sendJson(exchange, status, answer.toString());
  }

  /** Hex HMAC-SHA256 under the app's key. */
  static String sign(String text) {
    try {
      return CipherUtil.hmacSha256(text);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
