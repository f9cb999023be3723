// Stand-in for the part of libvlc's native engine that opens a media's source (its live555 RTSP access and its HTTP
// access): RTSP OPTIONS, DESCRIBE, SETUP of each track (RTP interleaved over the TCP connection), PLAY, GET_PARAMETER
// keep-alives and TEARDOWN; HTTP GET. Credentials come from the URL's user info and go as Basic or Digest (RFC 2617,
// MD5), as the source's 401 asks. Nothing is decoded: the input only tells when the source's first frame arrives.
package org.videolan.libvlc;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SourceInput {
    private static final int TIMEOUT_MS = 10000;

    private final Uri uri;
    private final String url;
    private final String user;
    private final String password;
    private String challenge;
    private int nonceCount;
    private int cseq;
    private String session;
    private int keepAliveMs = 30000;
    private Socket socket;
    private InputStream in;
    private OutputStream out;
    private HttpURLConnection http;
    private volatile boolean closed;

    SourceInput(Uri uri) {
        this.uri = uri;
        String info = uri.getUserInfo();
        int colon = info == null ? -1 : info.indexOf(':');
        user = info == null ? null : colon < 0 ? info : info.substring(0, colon);
        password = colon < 0 ? "" : info.substring(colon + 1);
        String text = uri.toString();
        url = uri.getEncodedUserInfo() == null ? text : text.replace(uri.getEncodedUserInfo() + "@", "");
    }

    /** Opens the source until it plays; an IOException when it does not answer or refuses. */
    void open() throws IOException {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        if (scheme.equals("rtsp")) {
            openRtsp();
        } else if (scheme.equals("http") || scheme.equals("https")) {
            openHttp();
        } else {
            throw new IOException("no access module for " + uri);
        }
    }

    /** Reads the source until it ends (returns) or fails (throws); firstData runs when its first frame (RTSP) or first
     * data (HTTP) arrives. */
    void read(Runnable firstData) throws IOException {
        boolean first = true;
        if (http != null) {
            InputStream body = http.getInputStream();
            byte[] buffer = new byte[8192];
            while (body.read(buffer) >= 0) {
                if (first) {
                    first = false;
                    firstData.run();
                }
            }
            return;
        }
        socket.setSoTimeout(keepAliveMs);
        while (true) {
            int b;
            try {
                b = in.read();
            } catch (SocketTimeoutException e) {
                send("GET_PARAMETER", url, "Session: " + session);
                continue;
            }
            if (b < 0) {
                return;
            }
            if (b == '$') {
                if (packet() && first) {
                    first = false;
                    firstData.run();
                }
            } else {
                response(b);
            }
        }
    }

    /** Tears the RTSP session down (best effort) and closes the connection. */
    void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (http != null) {
            http.disconnect();
        }
        if (socket == null) {
            return;
        }
        try {
            if (session != null) {
                send("TEARDOWN", url, "Session: " + session);
            }
        } catch (IOException ignored) {
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    // RTSP

    private void openRtsp() throws IOException {
        socket = new Socket();
        socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 554 : uri.getPort()), TIMEOUT_MS);
        socket.setSoTimeout(TIMEOUT_MS);
        in = new BufferedInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        request("OPTIONS", url);
        Map<String, String> describe = request("DESCRIBE", url, "Accept: application/sdp");
        String base = describe.getOrDefault("content-base", describe.getOrDefault("content-location", url));
        String aggregate = base;
        List<String> tracks = new ArrayList<>();
        boolean media = false;
        for (String line : describe.get("").split("\r?\n")) {
            if (line.startsWith("m=")) {
                media = true;
                tracks.add(base);
            } else if (line.startsWith("a=control:")) {
                String control = line.substring(10).trim();
                String resolved = control.equals("*") ? base : control.startsWith("rtsp://") ? control
                        : base + (base.endsWith("/") ? "" : "/") + control;
                if (media) {
                    tracks.set(tracks.size() - 1, resolved);
                } else {
                    aggregate = resolved;
                }
            }
        }
        if (tracks.isEmpty()) {
            throw new IOException("no track in " + url);
        }
        for (int i = 0; i < tracks.size(); i++) {
            String transport = "Transport: RTP/AVP/TCP;unicast;interleaved=" + 2 * i + "-" + (2 * i + 1);
            Map<String, String> setup = session == null ? request("SETUP", tracks.get(i), transport)
                    : request("SETUP", tracks.get(i), transport, "Session: " + session);
            String[] parts = setup.getOrDefault("session", "").split(";");
            session = parts[0].trim();
            for (String part : parts) {
                if (part.trim().startsWith("timeout=")) {
                    keepAliveMs = Integer.parseInt(part.trim().substring(8)) * 500;
                }
            }
        }
        request("PLAY", aggregate, "Session: " + session, "Range: npt=0.000-");
    }

    /** Sends a request and reads its answer; a 401 is answered once with the credentials. Non-200: IOException. */
    private Map<String, String> request(String method, String target, String... headers) throws IOException {
        send(method, target, headers);
        Map<String, String> reply = response(in.read());
        if (reply.get(":status").equals("401") && user != null && challenge == null) {
            challenge = reply.get("www-authenticate");
            send(method, target, headers);
            reply = response(in.read());
        }
        if (!reply.get(":status").equals("200")) {
            throw new IOException(method + " " + target + ": RTSP " + reply.get(":status"));
        }
        return reply;
    }

    private synchronized void send(String method, String target, String... headers) throws IOException {
        StringBuilder text = new StringBuilder(method).append(' ').append(target).append(" RTSP/1.0\r\nCSeq: ")
                .append(++cseq).append("\r\nUser-Agent: LibVLC/3.0\r\n");
        if (challenge != null) {
            text.append("Authorization: ").append(authorization(method, target)).append("\r\n");
        }
        for (String header : headers) {
            text.append(header).append("\r\n");
        }
        out.write(text.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** The answer whose first byte is first, skipping interleaved packets before it: headers by lower-case name,
     * ":status", and the body under "". */
    private Map<String, String> response(int first) throws IOException {
        while (first == '$') {
            packet();
            first = in.read();
        }
        if (first < 0) {
            throw new IOException("connection closed by " + uri.getHost());
        }
        String status = (char) first + line();
        String[] start = status.split(" ");
        if (start.length < 2 || !start[0].startsWith("RTSP/")) {
            throw new IOException("not an RTSP answer: " + status);
        }
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put(":status", start[1]);
        for (String line = line(); !line.isEmpty(); line = line()) {
            int colon = line.indexOf(':');
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (!name.equals("www-authenticate") || !reply.containsKey(name) || value.startsWith("Digest")) {
                reply.put(name, value);
            }
        }
        byte[] body = new byte[Integer.parseInt(reply.getOrDefault("content-length", "0"))];
        for (int n = 0; n < body.length; ) {
            int r = in.read(body, n, body.length - n);
            if (r < 0) {
                throw new IOException("connection closed by " + uri.getHost());
            }
            n += r;
        }
        reply.put("", new String(body, StandardCharsets.UTF_8));
        return reply;
    }

    private String line() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed by " + uri.getHost());
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** Reads an interleaved packet whose '$' was read (channel, 16-bit length, payload): whether it is an RTP packet
     * (even channel) that ends a frame (marker bit). */
    private boolean packet() throws IOException {
        int channel = in.read();
        int length = in.read() << 8 | in.read();
        int marker = 0;
        for (int n = 0; n < length; n++) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("connection closed by " + uri.getHost());
            }
            marker = n == 1 ? b & 0x80 : marker;
        }
        return channel % 2 == 0 && marker != 0;
    }

    // HTTP

    private void openHttp() throws IOException {
        for (int attempt = 0; ; attempt++) {
            http = (HttpURLConnection) new URL(url).openConnection();
            http.setConnectTimeout(TIMEOUT_MS);
            http.setReadTimeout(TIMEOUT_MS);
            if (challenge != null) {
                http.setRequestProperty("Authorization", authorization("GET", new URL(url).getFile()));
            }
            int status = http.getResponseCode();
            if (status == 401 && user != null && attempt == 0) {
                challenge = http.getHeaderField("WWW-Authenticate");
                http.disconnect();
                continue;
            }
            if (status / 100 != 2) {
                http.disconnect();
                throw new IOException("GET " + url + ": HTTP " + status);
            }
            return;
        }
    }

    // Credentials

    /** The Authorization value answering the challenge: Basic, or Digest with qop auth when offered. */
    private String authorization(String method, String target) {
        if (challenge == null || !challenge.regionMatches(true, 0, "Digest", 0, 6)) {
            return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> p = new LinkedHashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]*))").matcher(challenge.substring(6));
        while (m.find()) {
            p.put(m.group(1).toLowerCase(Locale.ROOT), m.group(2) != null ? m.group(2) : m.group(3));
        }
        String realm = p.getOrDefault("realm", "");
        String nonce = p.getOrDefault("nonce", "");
        String ha1 = md5(user + ":" + realm + ":" + password);
        String ha2 = md5(method + ":" + target);
        StringBuilder value = new StringBuilder("Digest username=\"").append(user).append("\", realm=\"").append(realm)
                .append("\", nonce=\"").append(nonce).append("\", uri=\"").append(target).append('"');
        if (p.containsKey("qop") && p.get("qop").contains("auth")) {
            String nc = String.format("%08x", ++nonceCount);
            String cnonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            value.append(", qop=auth, nc=").append(nc).append(", cnonce=\"").append(cnonce).append("\", response=\"")
                    .append(md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":auth:" + ha2)).append('"');
        } else {
            value.append(", response=\"").append(md5(ha1 + ":" + nonce + ":" + ha2)).append('"');
        }
        if (p.containsKey("opaque")) {
            value.append(", opaque=\"").append(p.get("opaque")).append('"');
        }
        return value.append(", algorithm=MD5").toString();
    }

    private static String md5(String text) {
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
