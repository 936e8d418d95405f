/*
 * Serves backups from memory on a loopback port, keyed by user and password joined with a newline,
 * so each account holds one backup and a later save replaces it.
 */
package dalvorix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backup server, which can't be had here: a small local HTTP server (for
 * development and tests on the JVM) that keeps one backup per account. It answers the form POSTs
 * BackupDownloadTask sends: cmd=saveData (data), cmd=loadData, cmd=checkData (the time of the
 * backup) and cmd=deleteData; 404 when the account has no backup, 403 without user and password.
 * start() sets the system property "dalvorix.backup.url" so the app talks to it.
 */
public final class BackupStandInServer {
    public final Map<String, byte[]> backups = new ConcurrentHashMap<>();
    public final Map<String, Long> savedAt = new ConcurrentHashMap<>();
    public HttpServer server;

    public String start() throws IOException {
        // Port 0 lets the system pick a free port, so the address is known only from the URL start
        // returns.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/backup", this::handle);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/backup";
        System.setProperty(BackupDownloadTask.SERVER_URL_PROPERTY, url);
        return url;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            System.clearProperty(BackupDownloadTask.SERVER_URL_PROPERTY);
        }
    }

    private static Map<String, String> parseForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        // A length of -1 tells HttpServer that no body follows.
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(exchange.getRequestBody());
        String user = form.get("user");
        String pass = form.get("pass");
        if (user == null || user.isEmpty() || pass == null || pass.isEmpty()) {
            answer(exchange, 403, new byte[0]);
            return;
        }
        String account = user + '\n' + pass;
        String cmd = String.valueOf(form.get("cmd"));
        byte[] stored = backups.get(account);
        switch (cmd) {
            case "saveData":
                backups.put(account, String.valueOf(form.get("data")).getBytes(StandardCharsets.UTF_8));
                savedAt.put(account, System.currentTimeMillis());
                answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
                break;
            case "loadData":
                answer(exchange, stored == null ? 404 : 200, stored == null ? new byte[0] : stored);
                break;
            case "checkData":
                if (stored == null) {
                    answer(exchange, 404, new byte[0]);
                } else {
                    String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(savedAt.get(account)));
                    answer(exchange, 200, when.getBytes(StandardCharsets.UTF_8));
                }
                break;
            case "deleteData":
                backups.remove(account);
                savedAt.remove(account);
                answer(exchange, stored == null ? 404 : 200, new byte[0]);
                break;
            default:
                answer(exchange, 400, new byte[0]);
                break;
        }
    }
}
