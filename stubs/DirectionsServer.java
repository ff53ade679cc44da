/*
 * Stand-in for the directions web service (Google's Directions API) that the app asks for transit
 * routes: it routes nothing. It answers GET /maps/api/directions/json with an answer file in the
 * API's format, in which {origin} and {destination} are replaced by the request's values, and prints
 * each request it gets. Bound to localhost.
 *
 * Start: java stubs/DirectionsServer.java [port] [answer file]   (defaults 8765, stubs/directions.json)
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class DirectionsServer {

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765, args.length > 1 ? args[1] : "stubs/directions.json");
    }

    public static HttpServer start(int port, String answerFile) throws IOException {
        String answer = new String(Files.readAllBytes(Paths.get(answerFile)), StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/maps/api/directions/json", exchange -> {
            System.out.println("DirectionsServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", StandardCharsets.UTF_8));
            }
            byte[] body = answer.replace("{origin}", jsonText(query.get("origin")))
                    .replace("{destination}", jsonText(query.get("destination")))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The value as it may stand inside a JSON string. */
    private static String jsonText(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
