package feedback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the feedback server that the app posts to (FeedBackFragment through
 * CounterNetworkService), which can't be had here. POST /feedbacks with a JSON body
 * {name, details} keeps the entry and answers {feedbackID, name, details}, with a new
 * feedbackID for each entry. GET /feedbacks lists the entries kept so far.
 * It listens on 127.0.0.1 only.
 */
public final class FeedbackServer {
  private final Gson gson = new Gson();
  private final List<JsonObject> entries = new ArrayList<>();
  private final HttpServer server;

  private FeedbackServer(HttpServer server) {
    this.server = server;
  }

  /** Starts the server on the given port (0 picks a free one). */
  public static FeedbackServer start(int port) throws IOException {
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    FeedbackServer feedbackServer = new FeedbackServer(http);
    http.createContext("/feedbacks", feedbackServer::handle);
    http.start();
    return feedbackServer;
  }

  /** The base URL the app's FeedbackUrl setting takes. */
  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public synchronized List<JsonObject> entries() {
    return new ArrayList<>(entries);
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String reply;
    int status = 200;
    synchronized (this) {
      if ("POST".equals(exchange.getRequestMethod())) {
        JsonObject body = gson.fromJson(
            new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null || !body.has("name") || !body.has("details")) {
          status = 400;
          reply = "{\"error\":\"name and details are required\"}";
        } else {
          JsonObject entry = new JsonObject();
          entry.addProperty("feedbackID", entries.size() + 1);
          entry.add("name", body.get("name"));
          entry.add("details", body.get("details"));
          entries.add(entry);
          status = 201;
          reply = gson.toJson(entry);
        }
      } else {
        reply = gson.toJson(entries);
      }
    }
    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** Runs the stand-in on its own: java ... feedback.FeedbackServer [port] */
  public static void main(String[] args) throws IOException {
    FeedbackServer feedbackServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println("Feedback stub listening on " + feedbackServer.baseUrl());
  }
}
