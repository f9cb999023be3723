/*
 * Stand-in for a network camera's own small server, shared by the camera stand-ins of this package (OnvifDevice and
 * the Dahua and Hikvision cameras built on it): HTTP/1.1 or RTSP/1.0 on the camera's address, several requests per
 * connection, header names sent as written, as the cameras' servers do (the app's Hikvision digest helper looks for
 * "WWW-Authenticate" spelled so, which com.sun.net.httpserver would rewrite), and the HTTP Digest check the cameras
 * ask for (RFC 2617, MD5, qop auth, nonces this server gave out).
 */
package com.drarinex.stub.camera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DeviceWeb {
    interface Handler {
        Reply handle(Request request) throws IOException;
    }

    /** What a reply starts sending on its connection after it, on a thread of its own (RTSP PLAY's media). */
    interface Stream {
        void write(OutputStream out) throws IOException;
    }

    static final class Request {
        final String method;
        final String path;
        /** The query's parameters, decoded, in order. */
        final Map<String, String> query = new LinkedHashMap<>();
        /** Header values by lower-case name. */
        final Map<String, String> headers = new LinkedHashMap<>();
        final String body;

        Request(String method, String target, String body) {
            this.method = method;
            int q = target.indexOf('?');
            path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) {
                for (String pair : target.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            this.body = body;
        }

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    static final class Reply {
        final int status;
        final List<String[]> headers = new ArrayList<>();
        final byte[] body;
        Stream then;

        Reply(int status, String type, String body) {
            this.status = status;
            this.body = body.getBytes(StandardCharsets.UTF_8);
            if (!body.isEmpty()) {
                header("Content-Type", type);
            }
        }

        Reply header(String name, String value) {
            headers.add(new String[] {name, value});
            return this;
        }

        Reply then(Stream stream) {
            then = stream;
            return this;
        }
    }

    private final String protocol;
    private final Handler handler;
    private final ServerSocket server;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> nonces = Collections.synchronizedSet(new HashSet<>());

    /** Serves protocol ("HTTP/1.1" or "RTSP/1.0") on ip:port with handler, until stop(). */
    DeviceWeb(String ip, int port, String protocol, Handler handler) throws IOException {
        this.protocol = protocol;
        this.handler = handler;
        server = new ServerSocket(port, 50, InetAddress.getByName(ip));
        OnvifDevice.thread(protocol + " " + ip, this::accept);
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket client : clients) {
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                OnvifDevice.thread(protocol + " client", () -> serve(client));
            } catch (IOException ignored) {
            }
        }
    }

    /** Requests in, replies out, until the client closes the connection. */
    private void serve(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = line(in)) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] start = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                while (!(line = line(in)).isEmpty()) {
                    int colon = line.indexOf(':');
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                Request request = new Request(start[0], start[1], new String(body, StandardCharsets.UTF_8));
                request.headers.putAll(headers);
                Reply reply = handler.handle(request);
                StringBuilder head = new StringBuilder(protocol).append(' ').append(reply.status).append(' ')
                        .append(reason(reply.status)).append("\r\n");
                if (request.header("CSeq") != null) {
                    head.append("CSeq: ").append(request.header("CSeq")).append("\r\n");
                }
                for (String[] h : reply.headers) {
                    head.append(h[0]).append(": ").append(h[1]).append("\r\n");
                }
                head.append("Content-Length: ").append(reply.body.length).append("\r\n\r\n");
                synchronized (out) {
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    out.write(reply.body);
                    out.flush();
                }
                if (reply.then != null) {
                    OnvifDevice.thread(protocol + " stream", () -> {
                        try {
                            reply.then.write(out);
                        } catch (IOException ignored) {
                        }
                    });
                }
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            clients.remove(client);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 404: return "Not Found";
            case 454: return "Session Not Found";
            default: return "Error";
        }
    }

    /** The 401 asking for Digest credentials of this realm, with a new nonce. */
    Reply challenge(String realm) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        nonces.add(nonce);
        return new Reply(401, "text/plain", "Unauthorized").header("WWW-Authenticate",
                "Digest realm=\"" + realm + "\", qop=\"auth\", nonce=\"" + nonce + "\", algorithm=\"MD5\"");
    }

    /** The account (user name to password) whose Digest the request carries, for a nonce given out here; null if none. */
    String authorized(Request request, String realm, Map<String, String> accounts) {
        String auth = request.header("Authorization");
        if (auth == null || !auth.startsWith("Digest ")) {
            return null;
        }
        Map<String, String> p = new LinkedHashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(auth.substring(7));
        while (m.find()) {
            p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        String user = p.get("username");
        String password = user == null ? null : accounts.get(user);
        if (password == null || !realm.equals(p.get("realm")) || !nonces.contains(p.get("nonce"))) {
            return null;
        }
        String ha1 = md5(user + ":" + realm + ":" + password);
        String ha2 = md5(request.method + ":" + p.get("uri"));
        String expected = p.containsKey("qop")
                ? md5(ha1 + ":" + p.get("nonce") + ":" + p.get("nc") + ":" + p.get("cnonce") + ":" + p.get("qop") + ":" + ha2)
                : md5(ha1 + ":" + p.get("nonce") + ":" + ha2);
        return expected.equalsIgnoreCase(p.get("response")) ? user : null;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
