/*
 * Stand-in for the WinHub media API (the app's winHubServerUrl setting, DrarinexHubAPIService) and the
 * storage its presigned uploads go to. POST /media/cameras/{cameraId}/images, with the cloud's token
 * ("Authorization: Bearer <token>") and {"hub_id","width","height","timestamp","upload"}, creates a
 * media item of the camera on one of the account's WinHubs that records it (as the cloud API stand-in
 * has them) and answers {"data":{"media_id","media_url","expiry"}}: media_url is a presigned PUT
 * upload, /uploads/{mediaId}?expires=..&signature=.., good for 15 minutes, whose body is kept as the
 * item's image (each PUT a new version of it, as a versioned bucket keeps them). Errors are {"error":"..."} with the HTTP status. Media and
 * images are kept in memory. Runs on localhost; start(cloud, 0) picks a free port.
 */
package com.drarinex.stub.api;

import static com.drarinex.stub.api.ApiStandIn.o;
import static com.drarinex.stub.api.ApiStandIn.send;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WinHubMediaStandIn {
    private static final long UPLOAD_SECONDS = 15 * 60;
    private static final Pattern IMAGES = Pattern.compile("/media/cameras/([^/]+)/images");
    private static final Pattern UPLOAD = Pattern.compile("/uploads/([0-9a-f]+)");

    /** One media item: the camera it is of and the versions of its image uploaded, oldest first. */
    private static final class Media {
        final String cameraId;
        final List<byte[]> versions = new ArrayList<>();

        Media(String cameraId) {
            this.cameraId = cameraId;
        }
    }

    private final ApiStandIn cloud;
    private final HttpServer server;
    private final Map<String, Media> media = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];

    private WinHubMediaStandIn(ApiStandIn cloud, int port) throws IOException {
        this.cloud = cloud;
        random.nextBytes(signingKey);
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static WinHubMediaStandIn start(ApiStandIn cloud, int port) throws IOException {
        return new WinHubMediaStandIn(cloud, port);
    }

    /** The base url the app's winHubServerUrl setting takes. */
    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The images uploaded for the camera's media (every version), oldest first. */
    public synchronized List<byte[]> images(String cameraId) {
        List<byte[]> out = new ArrayList<>();
        for (Media m : media.values()) {
            if (m.cameraId.equals(cameraId)) {
                out.addAll(m.versions);
            }
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher images = IMAGES.matcher(path), upload = UPLOAD.matcher(path);
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if ("POST".equals(ex.getRequestMethod()) && images.matches()) {
                createMedia(ex, images.group(1), body);
            } else if ("PUT".equals(ex.getRequestMethod()) && upload.matches()) {
                upload(ex, upload.group(1), body);
            } else {
                error(ex, 404, "Not found");
            }
        } catch (RuntimeException e) {
            error(ex, 400, String.valueOf(e.getMessage()));
        }
    }

    private void createMedia(HttpExchange ex, String cameraId, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String hubId = request.has("hub_id") ? request.get("hub_id").getAsString() : null;
        int status = cloud.winHubRecords(auth == null ? null : auth.replaceFirst("^Bearer ", ""), hubId, cameraId);
        if (status != 200) {
            error(ex, status, status == 401 ? "Unauthorized" : "The account has no WinHub " + hubId + " recording camera " + cameraId);
            return;
        }
        String mediaId = ApiStandIn.id();
        long expires = System.currentTimeMillis() / 1000 + UPLOAD_SECONDS;
        synchronized (this) {
            media.put(mediaId, new Media(cameraId));
        }
        String url = getBaseUrl() + "uploads/" + mediaId + "?expires=" + expires + "&signature=" + sign(mediaId, expires);
        send(ex, 201, "application/json; charset=utf-8",
                o("data", o("media_id", mediaId, "media_url", url, "expiry", expires)).toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The presigned upload: the url's signature must be this server's for the media item and expiry, not yet past. */
    private void upload(HttpExchange ex, String mediaId, byte[] body) throws IOException {
        Map<String, String> query = ApiStandIn.parseForm(ex.getRequestURI().getRawQuery());
        long expires = Long.parseLong(query.getOrDefault("expires", "0"));
        if (!MessageDigest.isEqual(sign(mediaId, expires).getBytes(StandardCharsets.US_ASCII),
                query.getOrDefault("signature", "").getBytes(StandardCharsets.US_ASCII))) {
            error(ex, 403, "SignatureDoesNotMatch");
            return;
        }
        if (expires < System.currentTimeMillis() / 1000) {
            error(ex, 403, "Request has expired");
            return;
        }
        synchronized (this) {
            Media item = media.get(mediaId);
            if (item == null) {
                error(ex, 404, "NoSuchUpload");
                return;
            }
            item.versions.add(body);
        }
        try {
            ex.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)) + "\"");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        send(ex, 200, "text/plain", new byte[0]);
    }

    private String sign(String mediaId, long expires) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            return hex(mac.doFinal(("PUT\n/uploads/" + mediaId + "\n" + expires).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        send(ex, status, "application/json; charset=utf-8", o("error", message).toString().getBytes(StandardCharsets.UTF_8));
    }
}
