// Runs every replacement of a server the app names (stubs/server) on one local HTTP server. The
// app reaches it when the system property ni.server points at it (NIHttpFactory.serverUrl).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Servers {

  /** Starts the replacements on the port (0 = any free port). */
  public static HttpServer start(int port) {
    try {
      HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
      RulesServer.register(server);
      HelpDeskServer.register(server);
      FeedServer.register(server);
      LightServer.register(server);
      server.start();
      return server;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static void main(String[] args) {
    HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("Serving on http://127.0.0.1:" + server.getAddress().getPort());
  }

  /** The data file that the system property names (else the default), parsed as JSON. */
  static JsonElement readData(String property, String fallback) throws IOException {
    return JsonParser.parseString(new String(Files.readAllBytes(
        Paths.get(System.getProperty(property, fallback))), StandardCharsets.UTF_8));
  }

  /** The decoded value of the query parameter; "" when it is absent. */
  static String query(HttpExchange exchange, String name) {
    String query = exchange.getRequestURI().getRawQuery();
    for (String pair : (query == null ? "" : query).split("&")) {
      if (pair.startsWith(name + "=")) {
        return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
      }
    }
    return "";
  }

  static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
  }
}
