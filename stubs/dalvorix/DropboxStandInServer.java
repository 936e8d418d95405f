/*
 * Serves Dropbox API calls from an in-memory map of path to bytes on a loopback port the OS picks;
 * start publishes host:port in a system property and stop clears it. handle routes each request by
 * URI path and reads the target path from the JSON body or the Dropbox-API-Arg header.
 */
package dalvorix;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Dropbox's servers, which can't be had here: a small local HTTP server (for
 * development and tests on the JVM) answering the calls the app makes through the Dropbox SDK:
 * oauth2/token (refresh), users/get_current_account, files/list_folder, files/upload,
 * files/download and files/delete_v2. Files are kept in memory by path. start() sets
 * "dalvorix.dropbox.host", which DropboxStandIn uses to send the SDK's requests here.
 */
public final class DropboxStandInServer {
    public final Map<String, byte[]> files = new TreeMap<>();
    public HttpServer server;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String host = "127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("dalvorix.dropbox.host", host);
        return host;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            System.clearProperty("dalvorix.dropbox.host");
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[65536];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    private static String path(String json) {
        Matcher m = Pattern.compile("\"path\"\\s*:\\s*\"([^\"]*)\"").matcher(json == null ? "" : json);
        return m.find() ? m.group(1) : "";
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static String fileMetadata(String path, int size) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return "{\".tag\":\"file\",\"name\":\"" + name + "\",\"id\":\"id:" + Integer.toHexString(path.hashCode())
                + "\",\"client_modified\":\"" + now() + "\",\"server_modified\":\"" + now()
                + "\",\"rev\":\"0123456789abcdef\",\"size\":" + size + ",\"path_lower\":\"" + path.toLowerCase(Locale.ROOT)
                + "\",\"path_display\":\"" + path + "\"}";
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void notFound(HttpExchange exchange, String tag) throws IOException {
        answer(exchange, 409, "{\"error_summary\":\"path/not_found/\",\"error\":{\".tag\":\"" + tag + "\",\"" + tag
                + "\":{\".tag\":\"not_found\"}}}");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath();
        byte[] body = read(exchange.getRequestBody());
        String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        switch (endpoint) {
            case "/oauth2/token":
                // Any request gets the same fixed access token, unlike Dropbox, which checks the
                // refresh token.
                answer(exchange, 200, "{\"access_token\":\"standin-access-token\",\"expires_in\":14400,\"token_type\":\"bearer\"}");
                break;
            case "/2/users/get_current_account":
                answer(exchange, 200, "{\"account_id\":\"dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA\","
                        + "\"name\":{\"given_name\":\"Local\",\"surname\":\"User\",\"familiar_name\":\"Local\","
                        + "\"display_name\":\"Local User\",\"abbreviated_name\":\"LU\"},"
                        + "\"email\":\"local.user@example.org\",\"email_verified\":true,\"disabled\":false,"
                        + "\"locale\":\"en\",\"referral_link\":\"https://example.org\",\"is_paired\":false,"
                        + "\"account_type\":{\".tag\":\"basic\"},"
                        + "\"root_info\":{\".tag\":\"user\",\"root_namespace_id\":\"1\",\"home_namespace_id\":\"1\"}}");
                break;
            case "/2/files/list_folder": {
                String folder = path(new String(body, StandardCharsets.UTF_8)).toLowerCase(Locale.ROOT);
                StringBuilder entries = new StringBuilder();
                boolean exists = false;
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    String key = file.getKey();
                    // Unlike Dropbox, which lists only direct children and includes folder
                    // entries, this matches files at any depth below the folder and returns no
                    // folder entries; a folder without files gives not_found.
                    if (key.toLowerCase(Locale.ROOT).startsWith(folder + "/")) {
                        exists = true;
                        if (entries.length() > 0) {
                            entries.append(',');
                        }
                        entries.append(fileMetadata(key, file.getValue().length));
                    }
                }
                if (!exists) {
                    notFound(exchange, "path");
                } else {
                    answer(exchange, 200, "{\"entries\":[" + entries + "],\"cursor\":\"standin\",\"has_more\":false}");
                }
                break;
            }
            case "/2/files/upload": {
                String p = path(arg);
                files.put(p, body);
                answer(exchange, 200, fileMetadata(p, body.length));
                break;
            }
            case "/2/files/download": {
                String p = path(arg);
                // Lookup here is case-sensitive, unlike Dropbox paths.
                byte[] content = files.get(p);
                if (content == null) {
                    notFound(exchange, "path");
                    break;
                }
                exchange.getResponseHeaders().set("Dropbox-API-Result", fileMetadata(p, content.length));
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
                break;
            }
            case "/2/files/delete_v2": {
                String p = path(new String(body, StandardCharsets.UTF_8));
                byte[] content = files.remove(p);
                if (content == null) {
                    notFound(exchange, "path_lookup");
                } else {
                    answer(exchange, 200, "{\"metadata\":" + fileMetadata(p, content.length) + "}");
                }
                break;
            }
            default:
                answer(exchange, 400, "{\"error_summary\":\"unknown endpoint\"}");
                break;
        }
    }
}
