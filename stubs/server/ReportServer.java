// Replacement for the device-report server and the IP-lookup service, which can't be had here: a
// plain Java program, not part of the app. Run: java stubs/server/ReportServer.java [port]
// (port 0 picks a free one). It prints "listening <port>", then each posted form as a line.
// GET /api/index answers {"ip":"<caller's address>"}; POST /api/addIp prints the form and answers
// {"code":200,"msg":"ok"}; anything else is 404.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class ReportServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        server.createContext("/", ReportServer::handle);
        server.start();
        System.out.println("listening " + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/api/index")) {
            answer(exchange, 200, "{\"ip\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress() + "\"}");
        } else if (path.equals("/api/addIp") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = new TreeMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            System.out.println("addIp " + form);
            answer(exchange, 200, "{\"code\":200,\"msg\":\"ok\"}");
        } else {
            answer(exchange, 404, "{}");
        }
    }

    static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
