// Stand-in for the ip-api.com geolocation service, which can't be reached here: a small HTTP server
// on 127.0.0.1 whose GET /json answers, as ip-api does, the country code given at its start and
// the caller's address. Start: java -cp target/classes ipapi.IpApiServer DE [port, 8089]
package ipapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class IpApiServer {
    public static HttpServer start(String countryCode, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/json", exchange -> {
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            System.out.println("ip-api stand-in: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " from " + caller);
            // Only status, countryCode and query, while ip-api's answer also holds fields such as
            // country, city and coordinates.
            byte[] body = ("{\"status\":\"success\",\"countryCode\":\"" + countryCode + "\",\"query\":\"" + caller + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8089);
        System.out.println("ip-api stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/json, countryCode " + args[0]);
    }
}
