// Stands in for the app's crash collector (http://203.0.113.10/crashreport/crashcall.php, a
// placeholder address that cannot be reached). StandInServer mounts it at "/crashreport/". It keeps
// each x-www-form-urlencoded POST (package_name, package_version, phone_model, android_version,
// stacktrace) in memory and answers "OK".
package com.prinoria.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CrashCollector implements HttpHandler {

    private final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int code = 405;
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            reports.add(GoogleWebServices.parseQuery(body.toString("UTF-8")));
            code = 200;
        }
        byte[] answer = (code == 200 ? "OK" : "Method Not Allowed").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The reports received so far, oldest first, each a field-to-value map. */
    public List<Map<String, String>> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }
}
