/*
 * Stand-in for the two outside services the app diagnosis (DrarinexTroubleshootFragment) talks to:
 * the public address lookup (GET /ip at the publicIpLookupUrl setting answers the caller's address
 * as plain text) and the chat service's file upload that receives the report (the
 * troubleshootUploadUrl setting): a POST of a multipart form with token, channels, filetype, pretty
 * and the file part (or its text in a content field), answered as the service's files.upload does, {"ok":true,"file":{...}} or
 * {"ok":false,"error":"..."}. The files are kept in memory per channel. Runs on localhost;
 * start(0) picks a free port.
 */
package com.drarinex.stub.report;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DiagnosisStandIn {

    /** One received file: its channel, name, type and text. */
    public static final class Upload {
        public final String channel, name, type, text;

        Upload(String channel, String name, String type, String text) {
            this.channel = channel;
            this.name = name;
            this.type = type;
            this.text = text;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();

    private DiagnosisStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/files.upload", this::upload);
        server.createContext("/ip", this::address);
        server.start();
    }

    public static DiagnosisStandIn start(int port) throws IOException {
        return new DiagnosisStandIn(port);
    }

    /** The url the app's publicIpLookupUrl setting takes. */
    public String getIpLookupUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/ip";
    }

    /** The url the app's troubleshootUploadUrl setting takes. */
    public String getUploadUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/files.upload";
    }

    public void stop() {
        server.stop(0);
    }

    /** The files posted to this channel, oldest first. */
    public synchronized List<Upload> files(String channel) {
        List<Upload> out = new ArrayList<>();
        for (Upload u : uploads) {
            if (u.channel.equals(channel)) {
                out.add(u);
            }
        }
        return out;
    }

    private void address(HttpExchange ex) throws IOException {
        send(ex, "text/plain; charset=utf-8", ex.getRemoteAddress().getAddress().getHostAddress());
    }

    private void upload(HttpExchange ex) throws IOException {
        JsonObject answer = new JsonObject();
        Map<String, String[]> parts = "POST".equals(ex.getRequestMethod())
                ? parts(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes()) : new LinkedHashMap<>();
        String token = value(parts, "token"), channels = value(parts, "channels");
        String[] file = parts.get("file");
        if (file == null && parts.containsKey("content")) { // the file's text given as a field, named by the filename field
            file = new String[]{value(parts, "filename"), value(parts, "content")};
        }
        String error = token == null || token.isEmpty() ? "not_authed" : channels == null || channels.isEmpty() ? "invalid_channel"
                : file == null || file[1].isEmpty() ? "no_file_data" : null;
        answer.addProperty("ok", error == null);
        if (error != null) {
            answer.addProperty("error", error);
        } else {
            JsonArray shared = new JsonArray();
            JsonObject info = new JsonObject();
            synchronized (this) {
                for (String channel : channels.split(",")) {
                    uploads.add(new Upload(channel.trim(), file[0], value(parts, "filetype"), file[1]));
                    shared.add(channel.trim());
                }
                info.addProperty("id", "F" + uploads.size());
            }
            info.addProperty("name", file[0]);
            info.addProperty("filetype", value(parts, "filetype"));
            info.addProperty("size", file[1].getBytes(StandardCharsets.UTF_8).length);
            info.add("channels", shared);
            answer.add("file", info);
        }
        send(ex, "application/json; charset=utf-8", answer.toString());
    }

    private static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static String value(Map<String, String[]> parts, String name) {
        String[] part = parts.get(name);
        return part == null ? null : part[1];
    }

    /** The form's parts by name: {file name or null, text}. */
    private static Map<String, String[]> parts(String contentType, byte[] raw) {
        Map<String, String[]> parts = new LinkedHashMap<>();
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!m.find()) {
            return parts;
        }
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + m.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                String text = part.substring(head + 4).replaceAll("\r\n$", "");
                parts.put(name.group(1), new String[]{name.group(2), new String(text.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)});
            }
        }
        return parts;
    }
}
