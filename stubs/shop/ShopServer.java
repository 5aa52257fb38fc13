// Stand-in for the shop's server, which is not part of this code: answers the app's "UFIXS"
// request (a user's warranty cards) from a JSON data file of cards per uid.
// Run: java -cp <gson jar> stubs/shop/ShopServer.java [port] [data file]
package shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ShopServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, args.length > 1 ? args[1] : "stubs/warranty_cards.json");
        System.out.println("Shop server on port " + server.getAddress().getPort());
    }

    /** Serves the data file's cards on the port (0: a free one) of this machine. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        final JsonObject cards = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> answer(exchange, cards));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, JsonObject cards) throws IOException {
        String reply;
        int status = 200;
        try {
            JsonObject request = JsonParser.parseReader(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!"UFIXS".equals(request.get("request").getAsString())) {
                throw new IllegalArgumentException("unknown request");
            }
            String uid = request.getAsJsonObject("param").get("uid").getAsString();
            JsonArray list = cards.has(uid) ? cards.getAsJsonArray(uid) : new JsonArray();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", list.size() > 0 ? 1000 : 1001);
            answer.add("data", list);
            reply = answer.toString();
        } catch (RuntimeException e) {
            status = 400;
            reply = "{\"error\":\"bad request\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
