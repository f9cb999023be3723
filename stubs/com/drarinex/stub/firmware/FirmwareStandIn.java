/*
 * Stand-in for the camera firmware server the app asks for upgrades (net.FwUpgrade.FirmwareAPIClient at the
 * firmwareServerUrl setting): POST /{model}/update with the camera's versions ({"firmware":{"version_name":...},
 * "packages":[{"name":"app","version_name":...}]}) answers the model's published system image as "firmware" and its
 * published app package as "packages" ([one]), each {version_name, name, model, type, url, sha1}, when its version
 * differs from the camera's; nothing published, or the same versions, answers {}. GET /files/{sha1}.bin serves an
 * image. An image is the text "<model> <kind> <version>" (kind firmware or app), which the LAN camera stand-in
 * installs. Runs on localhost; start(0) picks a free port; publish(...) is the maker releasing an image.
 */
package com.drarinex.stub.firmware;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirmwareStandIn {
    private final HttpServer server;
    /** model + " " + kind -> the published image's version. */
    private final Map<String, String> releases = new ConcurrentHashMap<>();
    /** sha1 -> image. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private FirmwareStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static FirmwareStandIn start(int port) throws IOException {
        return new FirmwareStandIn(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's base url, for the firmwareServerUrl setting. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The maker releases an image of this kind (firmware or app) and version for the model. */
    public void publish(String model, String kind, String version) {
        byte[] image = (model + " " + kind + " " + version).getBytes(StandardCharsets.UTF_8);
        files.put(sha1(image), image);
        releases.put(model + " " + kind, version);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if ("GET".equals(exchange.getRequestMethod()) && path.length == 3 && "files".equals(path[1])
                && files.containsKey(path[2].replace(".bin", ""))) {
            send(exchange, 200, "application/octet-stream", files.get(path[2].replace(".bin", "")));
        } else if ("POST".equals(exchange.getRequestMethod()) && path.length == 3 && "update".equals(path[2])) {
            JsonObject asked = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            JsonObject answer = new JsonObject();
            JsonObject firmware = release(path[1], "firmware", version(asked.get("firmware")));
            if (firmware != null) {
                answer.add("firmware", firmware);
            }
            JsonArray packages = asked.getAsJsonArray("packages");
            JsonObject app = release(path[1], "app", packages == null || packages.size() == 0 ? null : version(packages.get(0)));
            if (app != null) {
                JsonArray list = new JsonArray();
                list.add(app);
                answer.add("packages", list);
            }
            send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The model's published image of that kind, unless the camera has its version already. */
    private JsonObject release(String model, String kind, String current) {
        String version = releases.get(model + " " + kind);
        if (version == null || version.equals(current)) {
            return null;
        }
        String sha1 = sha1((model + " " + kind + " " + version).getBytes(StandardCharsets.UTF_8));
        JsonObject release = new JsonObject();
        release.addProperty("version_name", version);
        release.addProperty("name", kind);
        release.addProperty("model", model);
        release.addProperty("type", kind);
        release.addProperty("url", getUrl() + "files/" + sha1 + ".bin");
        release.addProperty("sha1", sha1);
        return release;
    }

    private static String version(JsonElement entry) {
        return entry != null && entry.isJsonObject() && entry.getAsJsonObject().has("version_name")
                ? entry.getAsJsonObject().get("version_name").getAsString() : null;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
