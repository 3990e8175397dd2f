package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Stand-in for the real search server: GET /QUERY looks the query up (trimmed, case-insensitive)
 * in the first column of a tab-separated data file whose first line holds the labels. It answers
 * 200 with a JSON object of label to value, or 404 with {} when nothing matches, on 127.0.0.1.
 * Run: java stubs/server/SearchServer.java PORT stubs/vehicles.tsv
 */
public class SearchServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    /** Starts the server on the port (0 for any free one) with the data file. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        final List<String> rows = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
        final String[] labels = rows.get(0).split("\t");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getPath().substring(1).trim();
            String body = "{}";
            for (String row : rows.subList(1, rows.size())) {
                String[] values = row.split("\t");
                if (values[0].equalsIgnoreCase(query)) {
                    StringBuilder json = new StringBuilder();
                    for (int i = 0; i < labels.length; i++) {
                        json.append(i == 0 ? '{' : ',').append(quote(labels[i])).append(':').append(quote(values[i]));
                    }
                    body = json.append('}').toString();
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body.equals("{}") ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
