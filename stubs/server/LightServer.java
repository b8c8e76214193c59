// Replacement for the light news API (l.m.163.com/light/), which can't be had. It serves
// dailyreport.html (the reports of a data file) and reportArticle/list/<topicid>/<from>-<to>.html
// (that topic's articles from index from to index to), from the system property ni.light, default
// stubs/server/light.json: {"reportList": [topic], "articles": {"<topicid>": [article]}} in the
// shapes http/LightAPI reads, read at every request. An unknown topic or path gets 404.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LightServer {

  static final Pattern ARTICLES = Pattern.compile("/light/reportArticle/list/([^/]+)/(\\d+)-(\\d+)\\.html");

  public static void register(HttpServer server) {
    server.createContext("/light/", LightServer::handle);
  }

  static void handle(HttpExchange exchange) throws IOException {
    JsonObject data = Servers.readData("ni.light", "stubs/server/light.json").getAsJsonObject();
    JsonObject articles = data.getAsJsonObject("articles");
    String path = exchange.getRequestURI().getPath();
    Matcher matcher = ARTICLES.matcher(path);
    JsonObject answer = new JsonObject();
    if (path.equals("/light/dailyreport.html")) {
      answer.add("reportList", data.get("reportList"));
    } else if (matcher.matches() && articles.has(matcher.group(1))) {
      JsonArray all = articles.getAsJsonArray(matcher.group(1));
      JsonArray list = new JsonArray();
      int to = Integer.parseInt(matcher.group(3));
      for (int i = Integer.parseInt(matcher.group(2)); i <= to && i < all.size(); i++) {
        list.add(all.get(i));
      }
      answer.add("list", list);
    } else {
      Servers.sendJson(exchange, 404, "{}");
      return;
    }
    Servers.sendJson(exchange, 200, answer.toString());
  }
}
