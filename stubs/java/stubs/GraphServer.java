/*
 * Stand-in for the Facebook Graph API, which can't be had here: an HTTPS server (certificate in stubs/graph.p12)
 * serving from stubs/graph-data.json the page's albums and an album's photos, nested under their node on the first
 * page and as /<id>/albums, /<id>/photos with after=, and the pictures of stubs/graph-images. A page holds at most
 * page_size items; its "after" cursor names its last item, and a page past the end repeats the cursor it was asked
 * with. Requests must carry the app's token (app id|client token). Run from the project root: stubs.GraphServer [port].
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GraphServer {

    static final char[] PASSWORD = "changeit".toCharArray();
    static HttpsServer server;

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
    }

    public static void start(int port) throws Exception {
        final JsonObject data = JsonParser.parseReader(new FileReader("stubs/graph-data.json")).getAsJsonObject();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream("stubs/graph.p12"), PASSWORD);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body;
                int status = 200;
                if (path.startsWith("/images/")) {
                    body = Files.readAllBytes(Paths.get("stubs/graph-images", path.substring(8)));
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                } else {
                    JsonObject json;
                    try {
                        json = answer(data, path, query(exchange.getRequestURI().getRawQuery()),
                                "https://" + exchange.getRequestHeaders().getFirst("Host") + "/images/");
                    } catch (RuntimeException e) {
                        status = 400;
                        json = new JsonObject();
                        JsonObject error = new JsonObject();
                        error.addProperty("message", e.getMessage());
                        // Every error here is a GraphMethodException with code 100, even for a
                        // missing token, which the Graph API reports as an OAuthException with
                        // code 104.
                        error.addProperty("type", "GraphMethodException");
                        error.addProperty("code", 100);
                        json.add("error", error);
                    }
                    body = json.toString().getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                }
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    static JsonObject answer(JsonObject data, String path, Map<String, String> query, String images) {
        if (!data.get("access_token").getAsString().equals(query.get("access_token"))) {
            throw new IllegalArgumentException("An access token is required to request this resource.");
        }
        String[] parts = path.replaceFirst("^/+(v\\d+\\.\\d+/+)?", "").split("/+");
        String edge = null;
        JsonArray items = new JsonArray();
        if (parts[0].equals(data.get("page").getAsString())) {
            edge = "albums";
            for (int i = 0; i < data.getAsJsonArray("albums").size(); i++) {
                JsonObject album = data.getAsJsonArray("albums").get(i).getAsJsonObject().deepCopy();
                JsonArray photos = album.remove("photos").getAsJsonArray();
                album.addProperty("count", photos.size());
                if (photos.size() > 0) {
                    album.add("cover_photo", photo(photos.get(0).getAsJsonObject(), images));
                }
                items.add(album);
            }
        } else {
            for (int i = 0; i < data.getAsJsonArray("albums").size(); i++) {
                JsonObject album = data.getAsJsonArray("albums").get(i).getAsJsonObject();
                if (parts[0].equals(album.get("id").getAsString())) {
                    edge = "photos";
                    for (int j = 0; j < album.getAsJsonArray("photos").size(); j++) {
                        items.add(photo(album.getAsJsonArray("photos").get(j).getAsJsonObject(), images));
                    }
                }
            }
        }
        if (edge == null || parts.length > 2 || parts.length == 2 && !parts[1].equals(edge)) {
            throw new IllegalArgumentException("Unsupported get request.");
        }
        // Only access_token, limit and after are read, so a fields parameter is ignored and each
        // item comes with all its stored fields, unlike Graph, which returns a default set of
        // fields unless fields asks for others.
        int limit = Math.min(data.get("page_size").getAsInt(), query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 25);
        String after = query.get("after");
        int from = after == null ? 0 : Integer.parseInt(after) + 1;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + limit); i++) {
            page.add(items.get(i));
        }
        JsonObject cursors = new JsonObject(), paging = new JsonObject(), list = new JsonObject();
        // The cursor is the plain index of the page's last item (with page_size 5, items 0 to 4
        // give "4" and after=4 starts at 5), where Graph gives opaque cursors; paging here also
        // has no next or previous link.
        cursors.addProperty("after", page.size() == 0 ? after : String.valueOf(from + page.size() - 1));
        paging.add("cursors", cursors);
        list.add("data", page);
        list.add("paging", paging);
        if (parts.length == 2) {
            return list;
        }
        JsonObject node = new JsonObject();
        node.addProperty("id", parts[0]);
        node.add(edge, list);
        return node;
    }

    static JsonObject photo(JsonObject stored, String images) {
        JsonObject photo = stored.deepCopy(), image = new JsonObject();
        // Each photo gets a single images entry holding only source, where Graph lists several
        // sizes, each with height and width.
        image.addProperty("source", images + photo.remove("image").getAsString());
        JsonArray list = new JsonArray();
        list.add(image);
        photo.add("images", list);
        return photo;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }
}
