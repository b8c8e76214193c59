// Runs every replacement of a server the app names (stubs/server) on one local HTTP server. The
// app reaches it when the system property ni.server points at it (NIHttpFactory.serverUrl).
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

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
}
