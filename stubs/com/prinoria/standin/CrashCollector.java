// Stands in for the app's crash collector (http://203.0.113.10/crashreport/crashcall.php, a
// placeholder address that cannot be reached). StandInServer mounts it at "/crashreport/". It keeps
// each x-www-form-urlencoded POST (package_name, package_version, phone_model, android_version,
// stacktrace) in memory and answers "OK".
package com.prinoria.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CrashCollector implements HttpHandler {

    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
        if (post) {
            reports.add(Multipart.parseQuery(new String(Multipart.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        StandInServer.send(exchange, post ? 200 : 405, "text/plain; charset=UTF-8",
                (post ? "OK" : "Method Not Allowed").getBytes(StandardCharsets.UTF_8));
    }

    /** The reports received so far, oldest first, each a field-to-value map. */
    public List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
