/*
 * Stand-in for the Drarinex cloud REST API, for runs and tests on this machine. It answers the
 * paths of com.drarinex.data.net.DrarinexAPIService, ManifestAPI and FrostAPIService (plus the
 * few that only the older net.drarinex client calls) with bodies in the app's shapes: keys in
 * lower case with underscores as the app's Gson writes and reads them, every answer in the
 * {"meta":{"code"},"response"} envelope, errors as {"meta":{"code","error_type","error_detail"}},
 * dates as ISO-8601 UTC text (a WinHub's created_at/updated_at in epoch seconds), the token as
 * "Authorization: Bearer <token>". The Frost API runs on a second port with its own
 * {"status_code","meta","data"} envelope; the hub (NVR) API, HubApiStandIn, answers under //hub/ (or /hub/) on
 * the first. All state lives in memory.
 * Paths under /standin/ and /images/ stand in for what cameras and hubs do on their own (motion
 * uploads, a hub entering its activation code) and for mail the service would send.
 * Pushes (FCM data messages to an account's registered devices) are kept with its mail and handed
 * to the push delivery a host sets (setPushDelivery), which stands in for FCM.
 * /mobile-app-config.json stands in for the developer settings' config file, /store/apps/details for
 * the app store's page the update check reads.
 * Start: ApiStandIn.start(0) in a test, or `java com.drarinex.stub.api.ApiStandIn [port] [frostPort]`.
 */
package com.drarinex.stub.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ApiStandIn {

    /** Camera seats of the plan every new account gets. */
    static final int CAMERA_SEATS = 4;
    /** Motion within this time of an incident's last event joins that incident. */
    static final long INCIDENT_WINDOW_MS = 10 * 60_000L;
    /** How often a camera uploads its scheduled snapshot. */
    static final long SCHEDULE_SNAPSHOT_MS = 60_000L;
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    private static final SecureRandom RANDOM = new SecureRandom();

    /** An error answer: HTTP status, error_type and error_detail. */
    static final class Fail extends RuntimeException {
        final int status;
        final String type;
        /** A hub's error_info {code, message, info}, or null. */
        JsonObject info;

        Fail(int status, String type, String detail) {
            super(detail);
            this.status = status;
            this.type = type;
        }
    }

    /** A body sent as it is, outside the envelope. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            StringBuilder re = new StringBuilder();
            for (String seg : path.substring(1).split("/")) {
                re.append('/').append(seg.equals("{*}") ? "(.+)" : seg.startsWith("{") ? "([^/]+)" : Pattern.quote(seg));
            }
            this.method = method;
            this.pattern = Pattern.compile(re.toString());
            this.auth = auth;
            this.handler = handler;
        }
    }

    static final class Acct {
        String id, email, password, temp, orgId, frostToken;
        boolean mustChange;
        long created = System.currentTimeMillis();
        /** The plan's status ("active", "overdue", ...); null: a new account has no subscription. */
        String subscription;
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        KeyPair keys;
        String manifest;
        /** Camera id -> RSA-encrypted credentials shared with this account. */
        final Map<String, String> sharedCreds = new HashMap<>();
    }

    /** One call: path parameters, query, JSON or form body, the caller. */
    final class Req {
        RecordedRequest ex;
        final List<String> p = new ArrayList<>();
        Map<String, String> q = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType, token, base;
        Acct me;

        String p(int i) {
            return p.get(i);
        }

        /** A body value: JSON first, then form field. */
        String s(String key) {
            String v = str(body, key);
            return v != null ? v : form.get(key);
        }
    }

    /** MockWebServer logs every request at INFO (thousands of lines a run): only its warnings show. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    static {
        SERVER_LOG.setLevel(Level.WARNING);
    }

    private final MockWebServer server;
    private final MockWebServer frostServer;
    private final List<Route> apiRoutes = new ArrayList<>();
    private final List<Route> frostRoutes = new ArrayList<>();

    private final Map<String, Acct> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> frostTokens = new HashMap<>();
    final Map<String, JsonObject> cams = new LinkedHashMap<>();
    private final Map<String, Set<String>> shares = new HashMap<>();
    private final Map<String, JsonObject> camCreds = new HashMap<>();
    private final Map<String, JsonObject> events = new LinkedHashMap<>();
    private final Map<String, String> eventCam = new HashMap<>();
    private final Map<String, Integer> eventCount = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, JsonObject> sprites = new HashMap<>();
    private final Map<String, JsonObject> alarms = new LinkedHashMap<>();
    private final Map<String, JsonObject> incidents = new LinkedHashMap<>();
    private final Map<String, String> incidentCam = new HashMap<>();
    private final Map<String, JsonObject> orgs = new LinkedHashMap<>();
    private final Map<String, JsonObject> locations = new LinkedHashMap<>();
    private final Map<String, List<String>> cameraOrder = new HashMap<>();
    private final Map<String, JsonObject> activations = new LinkedHashMap<>();
    private final Map<String, JsonObject> hubs = new LinkedHashMap<>();
    private final List<JsonObject> outbox = new ArrayList<>();
    /** device_request_id -> the check-in a phone answered that request with. */
    private final Map<String, JsonObject> checkIns = new HashMap<>();
    private volatile java.util.function.Consumer<JsonObject> pushDelivery = push -> { };
    /** Milliseconds each answer takes, as over the phone's network (0: at once). */
    private volatile long latency;
    private final List<JsonObject> feedback = new ArrayList<>();
    private final JsonArray countries;
    final HubApiStandIn hubApi;

    private ApiStandIn(int port, int frostPort) throws IOException {
        countries = JsonParser.parseString(countriesText()).getAsJsonArray();
        apiRoutes();
        frostRoutes();
        hubApi = new HubApiStandIn(this);
        apiRoutes.addAll(hubApi.routes);
        server = listen(port, apiRoutes, false);
        frostServer = listen(frostPort, frostRoutes, true);
    }

    /**
     * A server on localhost that serves the routes. MockWebServer takes a path that starts with "//" (the hub
     * API's) as sent, where this JDK's com.sun.net.httpserver answers 400 before any handler runs.
     */
    private MockWebServer listen(int port, List<Route> routes, boolean frost) throws IOException {
        MockWebServer listening = new MockWebServer();
        listening.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest ex) {
                return serve(ex, routes, frost).setHeadersDelay(latency, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
        });
        listening.start(InetAddress.getByName("localhost"), port);
        return listening;
    }

    /** Starts the API on the given port (0: a free one) and the Frost API on a free port. */
    public static ApiStandIn start(int port) throws IOException {
        return new ApiStandIn(port, 0);
    }

    public static ApiStandIn start(int port, int frostPort) throws IOException {
        return new ApiStandIn(port, frostPort);
    }

    public int getPort() {
        return server.getPort();
    }

    public int getFrostPort() {
        return frostServer.getPort();
    }

    /** The base URL the app's serverUrl setting takes. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** The base URL the app's frostServerUrl setting takes. */
    public String getFrostBaseUrl() {
        return "http://localhost:" + getFrostPort() + "/";
    }

    /**
     * The base URL the app's nvrServerUrl setting takes: the hub API stand-in on this port, where the developer
     * settings' Save puts it (the base url + /hub/).
     */
    public String getHubBaseUrl() {
        return getBaseUrl() + "/hub/";
    }

    public void stop() {
        try {
            server.shutdown();
            frostServer.shutdown();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        hubApi.stopped(null);
    }

    public static void main(String[] args) throws IOException {
        ApiStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Drarinex API stand-in: " + s.getBaseUrl());
        System.out.println("Frost API stand-in: " + s.getFrostBaseUrl());
        System.out.println("Hub API stand-in: " + s.getHubBaseUrl());
    }

    /** A camera's motion upload: one event with the given number of snapshots; returns its id. */
    public synchronized String recordMotion(String cameraId, int snapshots) {
        JsonObject cam = cams.get(cameraId);
        if (cam == null) {
            throw new Fail(404, "NotFound", "No such camera.");
        }
        long now = System.currentTimeMillis();
        int n = Math.max(1, snapshots);
        String eventId = id();
        JsonObject snaps = new JsonObject();
        String firstSnapshot = null;
        for (int i = 0; i < n; i++) {
            String snapId = id();
            firstSnapshot = firstSnapshot == null ? snapId : firstSnapshot;
            snaps.add(snapId, snapshot(cameraId, snapId, now - (n - 1 - i) * 1000L, true));
        }
        int index = eventCount.merge(cameraId, 1, Integer::sum);
        events.put(eventId, o("_id", eventId, "title", "Motion", "start_timestamp", iso(now - (n - 1) * 1000L), "end_timestamp", iso(now),
                "index", index, "num_snapshots", n, "snapshots", snaps, "is_motion", true, "has_faces", false));
        eventCam.put(eventId, cameraId);
        for (JsonObject alarm : alarms.values()) {
            if (ids(alarm.getAsJsonArray("cameras")).contains(cameraId) && armed(alarm) && activeSnooze(alarm).size() == 0) {
                incidentFor(alarm, cameraId, eventId, firstSnapshot, now);
            }
        }
        return eventId;
    }

    /** The billing side, for tests only: the account's plan becomes "active", "overdue", ... (null: none). */
    public synchronized void setSubscription(String email, String status) {
        Acct a = byEmail(email);
        if (a == null) {
            throw new Fail(404, "NotFound", "No account has this email address.");
        }
        a.subscription = status;
    }

    /** Each answer then comes the given milliseconds after its call, as over an ordinary network. */
    public void setLatency(long millis) {
        latency = millis;
    }

    /** The app store's side, for tests: the app version its page lists (null: the app is not listed). */
    private volatile String storeVersion;

    public void setStoreVersion(String version) {
        storeVersion = version;
    }

    /** What the service mailed or pushed to this address, oldest first. */
    public synchronized List<JsonObject> outbox(String email) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : outbox) {
            if (m.get("to").getAsString().equalsIgnoreCase(email)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The check-in a phone answered the request (its device_request_id) with, as received; null before one came. */
    public synchronized JsonObject checkIn(String requestId) {
        return checkIns.get(requestId);
    }

    /** Where each push goes once sent ({"to","kind":"push","text","timestamp","token","data"}), as FCM takes it. */
    public void setPushDelivery(java.util.function.Consumer<JsonObject> delivery) {
        pushDelivery = delivery;
    }

    /** A hub entering its activation code: the hub joins its owner's list. */
    public synchronized JsonObject activateWinHub(String code, JsonArray hubCameras) {
        JsonObject act = activations.get(code);
        if (act == null || act.get("activated").getAsBoolean() || act.get("expires_on").getAsLong() < System.currentTimeMillis()) {
            throw new Fail(404, "NotFound", "No pending activation with this code.");
        }
        act.addProperty("activated", true);
        long now = System.currentTimeMillis() / 1000;
        String hubId = act.get("thing_id").getAsString();
        JsonObject hub = o("state", o("online", true, "snapshot_upload", true, "cameras", hubCameras == null ? new JsonArray() : hubCameras),
                "name", str(act, "name"), "owner_id", str(act, "owner_id"), "installation_id", hubId, "created_at", now, "updated_at", now);
        hubs.put(hubId, hub);
        hubLocation.put(hubId, str(act, "location_id"));
        return hub;
    }

    /**
     * The WinHub media API's check (WinHubMediaStandIn): 200 when the token's account owns the WinHub and the hub
     * records the camera, 401 for a token the service does not know, else 404.
     */
    synchronized int winHubRecords(String token, String hubId, String cameraId) {
        String accountId = token == null ? null : tokens.get(token);
        JsonObject hub = hubId == null ? null : hubs.get(hubId);
        if (accountId == null) return 401;
        if (hub == null || !accountId.equals(str(hub, "owner_id"))) return 404;
        for (JsonElement cam : obj(hub, "state").getAsJsonArray("cameras")) {
            if (cameraId.equals(str(cam.getAsJsonObject(), "id"))) return 200;
        }
        return 404;
    }

    /** The camera's own credential as stored here, {username, password}, or null: what a hub's login to it is checked against. */
    synchronized JsonObject cameraCredential(String cameraId) {
        return camCreds.get(cameraId);
    }

    private final Map<String, String> hubLocation = new HashMap<>();
    /** The live streams WinHubs serve, by hub id + "/" + camera id. */
    private final Map<String, HlsVideo> liveStreams = new HashMap<>();

    /** Port of the FTP server cameras upload to, on this stand-in's host; the test host sets it to its FTP server's. */
    private int ftpPort = 21;

    public void setFtpPort(int port) {
        ftpPort = port;
    }

    /** The FTP server's login check: the password of the camera FTP account with this user name, else null. */
    public synchronized String ftpPassword(String username) {
        for (JsonObject c : cams.values()) {
            if (username.equals(str(obj(c, "ftp"), "username"))) {
                return str(obj(c, "ftp"), "password");
            }
        }
        return null;
    }

    // ---- plumbing

    private MockResponse serve(RecordedRequest ex, List<Route> routes, boolean frost) {
        try {
            Req r = new Req();
            r.ex = ex;
            String path = "/" + String.join("/", ex.getRequestUrl().pathSegments());
            Route route = null;
            for (Route candidate : routes) {
                Matcher m = candidate.pattern.matcher(path);
                if (candidate.method.equals(ex.getMethod()) && m.matches()) {
                    route = candidate;
                    for (int i = 1; i <= m.groupCount(); i++) {
                        r.p.add(m.group(i));
                    }
                    break;
                }
            }
            if (route == null) {
                throw new Fail(404, "NotFound", "No route " + ex.getMethod() + " " + path);
            }
            r.q = parseForm(ex.getRequestUrl().encodedQuery());
            r.base = "http://" + ex.getHeader("Host") + "/";
            r.raw = ex.getBody().readByteArray();
            r.contentType = ex.getHeader("Content-Type");
            String text = new String(r.raw, StandardCharsets.UTF_8);
            if (r.contentType != null && r.contentType.startsWith("application/x-www-form-urlencoded")) {
                r.form = parseForm(text);
            } else if (!text.trim().isEmpty() && (r.contentType == null || r.contentType.contains("json"))) {
                JsonElement body;
                try {
                    body = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new Fail(400, "BadRequest", "The body is not JSON.");
                }
                if (body.isJsonObject()) {
                    r.body = body.getAsJsonObject();
                }
            }
            Object out;
            synchronized (this) {
                if (route.auth) {
                    String auth = ex.getHeader("Authorization");
                    r.token = auth == null ? null : auth.startsWith("Bearer ") ? auth.substring(7) : auth;
                    String accountId = r.token == null ? null : (frost ? frostTokens : tokens).get(r.token);
                    r.me = accountId == null ? null : accounts.get(accountId);
                    if (r.me == null) {
                        throw new Fail(401, "Unauthorized", r.token == null ? "No access token was sent." : "The access token is not valid. Please sign in again.");
                    }
                }
                out = route.handler.handle(r);
            }
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                return response(raw.status, raw.type, raw.body);
            } else if (frost) {
                return response(200, "application/json; charset=utf-8", o("status_code", 200, "meta", o("api_version", "1", "uuid", id()), "data", out));
            } else {
                return response(200, "application/json; charset=utf-8", o("meta", o("code", 200), "response", out));
            }
        } catch (Fail f) {
            JsonObject meta = o("code", f.status, "error_type", f.type, "error_detail", f.getMessage());
            if (f.info != null) {
                meta.add("error_info", f.info);
            }
            return response(f.status, "application/json; charset=utf-8", frost
                    ? o("status_code", f.status, "meta", null, "data", null, "error", f.type, "message", f.getMessage())
                    : o("meta", meta, "response", null));
        } catch (Exception e) {
            e.printStackTrace();
            return response(500, "application/json; charset=utf-8", o("meta", o("code", 500, "error_type", "ServerError", "error_detail", String.valueOf(e)), "response", null));
        }
    }

    private static MockResponse response(int status, String type, JsonObject body) {
        return response(status, type, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static MockResponse response(int status, String type, byte[] body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String countriesText() throws IOException {
        InputStream in = ApiStandIn.class.getResourceAsStream("countries.json");
        if (in != null) {
            try (InputStream s = in) {
                return new String(s.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        String file = System.getProperty("standin.countries", "stubs/com/drarinex/stub/api/countries.json");
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    // ---- JSON and value helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.add((String) kv[i], el(kv[i + 1]));
        }
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String str(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean bool(JsonObject j, String k, boolean def) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static JsonObject obj(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static List<String> ids(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.isJsonObject() ? str(e.getAsJsonObject(), "_id") : e.getAsString());
            }
        }
        return out;
    }

    static String iso(long ms) {
        return ISO.format(Instant.ofEpochMilli(ms));
    }

    static long ms(String iso) {
        return Instant.parse(iso).toEpochMilli();
    }

    static String id() {
        byte[] b = new byte[12];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static JsonObject need(Map<String, JsonObject> map, String id, String what) {
        JsonObject j = map.get(id);
        if (j == null) {
            throw new Fail(404, "NotFound", "No such " + what + ".");
        }
        return j;
    }

    static String required(String value, String what) {
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(400, "BadRequest", what + " is required.");
        }
        return value;
    }

    private static Fail forbidden() {
        return new Fail(403, "Forbidden", "You do not have permission to do this.");
    }

    private static Raw text(String type, String body) {
        return new Raw(200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject success() {
        return o("success", true);
    }

    private void mail(String to, String kind, String text) {
        outbox.add(o("to", to, "kind", kind, "text", text, "timestamp", iso(System.currentTimeMillis())));
        System.out.println("[stand-in " + kind + " to " + to + "] " + text);
    }

    /** A data message (its values text) to each device the account registered for pushes. */
    private void push(Acct to, String text, JsonObject data) {
        for (JsonObject device : to.devices.values()) {
            mail(to.email, "push", text + " to " + str(device, "token"));
            JsonObject sent = outbox.get(outbox.size() - 1);
            sent.addProperty("token", str(device, "token"));
            sent.add("data", data);
            pushDelivery.accept(sent.deepCopy());
        }
    }

    // ---- accounts

    private Acct byEmail(String email) {
        for (Acct a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return a;
            }
        }
        return null;
    }

    private String newToken(Acct a) {
        String t = id() + id();
        tokens.put(t, a.id);
        return t;
    }

    private KeyPair keys(Acct a) throws Exception {
        if (a.keys == null) {
            a.keys = StandInCrypto.rsaKeyPair();
        }
        return a.keys;
    }

    private int seatsUsed(Acct a) {
        int n = 0;
        for (JsonObject c : cams.values()) {
            if (a.id.equals(str(c, "owner_id")) && c.getAsJsonArray("seats").size() > 0) {
                n++;
            }
        }
        return n;
    }

    private JsonObject accountJson(Acct a) {
        int available = CAMERA_SEATS - seatsUsed(a);
        JsonArray services = new JsonArray();
        for (JsonObject alarm : alarms.values()) {
            if (member(alarm, a) != null) {
                services.add(o("_id", str(alarm, "_id"), "name", str(alarm, "name"), "type", "home-alarm", "owner", a.email.equals(str(alarm, "owner"))));
            }
        }
        JsonArray auth = new JsonArray();
        if ("active".equals(a.subscription)) {
            auth.add(o("resource_type", "ha", "resource_id", "*", "action", "create"));
        }
        return o("_id", a.id, "email", a.email, "new_password_required", a.mustChange, "verified", true, "activation_date", iso(a.created),
                "subscription", a.subscription == null ? null : o("status", a.subscription), "devices", a.devices.values(),
                "seats", List.of(o("type", "camera", "total", CAMERA_SEATS, "available", available)),
                "legacy_seats", o("total", CAMERA_SEATS, "available", available), "services", services, "permissions", o("auth", auth));
    }

    private JsonObject org(String orgId, Acct a) {
        JsonObject org = need(orgs, orgId, "organization");
        if (!org.getAsJsonObject("members").has(a.id)) {
            throw forbidden();
        }
        return org;
    }

    private JsonObject location(String orgId, String locId, Acct a) {
        org(orgId, a);
        JsonObject loc = need(locations, locId, "location");
        if (!orgId.equals(str(loc, "organization_id"))) {
            throw new Fail(404, "NotFound", "No such location.");
        }
        return loc;
    }

    // ---- cameras

    private Acct owner(JsonObject cam) {
        return accounts.get(str(cam, "owner_id"));
    }

    private JsonObject visibleCam(String id, Acct a) {
        JsonObject cam = need(cams, id, "camera");
        if (!a.id.equals(str(cam, "owner_id")) && !shares.getOrDefault(id, Set.of()).contains(a.id)) {
            throw new Fail(404, "NotFound", "No such camera.");
        }
        return cam;
    }

    private JsonObject ownCam(String id, Acct a) {
        JsonObject cam = visibleCam(id, a);
        if (!a.id.equals(str(cam, "owner_id"))) {
            throw forbidden();
        }
        return cam;
    }

    private List<JsonObject> visibleCams(Acct a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cams.values()) {
            if (a.id.equals(str(c, "owner_id"))) {
                out.add(c);
            }
        }
        for (JsonObject c : cams.values()) {
            if (shares.getOrDefault(str(c, "_id"), Set.of()).contains(a.id)) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject renderCam(JsonObject cam, Acct viewer, String base) {
        JsonObject c = cam.deepCopy();
        boolean own = viewer.id.equals(str(cam, "owner_id"));
        c.addProperty("owner", owner(cam).email);
        // "delete" is delete for the owner and leave (unsubscribe) for a user the camera is shared with.
        c.add("permissions", o("alarm", own, "delete", true, "live_view", true, "read", true, "record", cam.getAsJsonArray("seats").size() > 0, "share", own, "update", own));
        JsonObject latest = null;
        for (Map.Entry<String, JsonObject> e : events.entrySet()) {
            if (str(cam, "_id").equals(eventCam.get(e.getKey()))) {
                latest = e.getValue();
            }
        }
        c.add("latest_event", latest == null ? JsonNull.INSTANCE : renderEvent(latest, base));
        return c;
    }

    private JsonObject camSummary(String camId) {
        JsonObject cam = cams.get(camId);
        return o("_id", camId, "name", cam == null ? null : str(cam, "name"), "timezone", cam == null ? null : str(cam, "timezone"));
    }

    /** Applies the fields of a camera update; the PUT /cameras/{id} family and POST /cameras share it. */
    private void applyCamera(JsonObject cam, Req r, Acct a) {
        String[] keys = {"name", "timezone", "mac_address", "wifi_mac_address", "location", "manufacturer", "model", "cc", "local_ip", "local_port",
            "stream_url", "is_pir", "ii_enabled", "motion_enabled", "meta", "onvif_urn", "onvif_name", "onvif_hardware"};
        for (String k : keys) {
            if (r.body.has(k)) {
                cam.add(k, r.body.get(k));
            } else if (r.form.containsKey(k)) {
                cam.addProperty(k, r.form.get(k));
            }
        }
        if (r.body.has("wifiMacAddress")) {
            cam.add("wifi_mac_address", r.body.get("wifiMacAddress"));
        }
        if (r.body.has("seats")) {
            for (JsonElement e : r.body.getAsJsonArray("seats")) {
                JsonObject seat = e.getAsJsonObject();
                JsonArray camSeats = cam.getAsJsonArray("seats");
                JsonPrimitive type = new JsonPrimitive(str(seat, "type"));
                if (bool(seat, "enable", false) && !camSeats.contains(type)) {
                    if (!"camera".equals(str(seat, "type")) || seatsUsed(a) >= CAMERA_SEATS) {
                        throw new Fail(402, "PaymentRequired", "No seat of this type is available.");
                    }
                    camSeats.add(type);
                } else if (!bool(seat, "enable", false)) {
                    camSeats.remove(type);
                }
            }
        }
    }

    private void removeCamera(String camId) {
        cams.remove(camId);
        shares.remove(camId);
        camCreds.remove(camId);
        sprites.remove(camId);
        for (Acct a : accounts.values()) {
            a.sharedCreds.remove(camId);
        }
        for (JsonObject alarm : alarms.values()) {
            alarm.getAsJsonArray("cameras").remove(new JsonPrimitive(camId));
        }
        events.keySet().removeIf(e -> camId.equals(eventCam.get(e)));
        images.keySet().removeIf(k -> k.startsWith(camId + "/"));
    }

    /** Stores credentials from a manifest, encrypted with the recipient's public key. */
    private void shareCreds(Acct to, JsonObject manifest) throws Exception {
        if (manifest != null && str(manifest, "camera_id") != null) {
            to.sharedCreds.put(str(manifest, "camera_id"), StandInCrypto.rsaEncrypt(manifest.toString(), keys(to).getPublic()));
        }
    }

    private void share(String camId, Acct to, JsonObject manifest) throws Exception {
        shares.computeIfAbsent(camId, k -> new LinkedHashSet<>()).add(to.id);
        shareCreds(to, manifest);
    }

    private JsonObject manifestFor(JsonArray manifests, String camId) {
        if (manifests != null) {
            for (JsonElement m : manifests) {
                if (camId.equals(str(m.getAsJsonObject(), "camera_id"))) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- events and snapshots

    private JsonObject snapshot(String camId, String snapId, long time, boolean motion) {
        String std = camId + "/" + snapId + ".jpg", thumb = camId + "/" + snapId + "_t.jpg";
        byte[] big = StandInCrypto.jpeg(640, 360, camId, time);
        images.put(std, big);
        images.put(thumb, StandInCrypto.jpeg(160, 90, camId, time));
        return o("images", o("standard_res", o("key", std, "format", "jpg", "width", 640, "height", 360),
                "thumbnail", o("key", thumb, "format", "jpg", "width", 160, "height", 90)),
                "file_size", big.length, "motion", o("detected", motion, "val", motion ? 0.5 : 0.0, "fac", 1),
                "timestamp", iso(time), "filename_timestamp", iso(time), "uploaded_timestamp", iso(time));
    }

    private JsonObject renderEvent(JsonObject ev, String base) {
        JsonObject e = ev.deepCopy();
        for (Map.Entry<String, JsonElement> s : e.getAsJsonObject("snapshots").entrySet()) {
            s.getValue().getAsJsonObject().addProperty("prefix_url", base + "images/");
        }
        e.add("camera", camSummary(eventCam.get(str(ev, "_id"))));
        return e;
    }

    private JsonObject sprite(String camId, String base) {
        JsonObject s = sprites.get(camId);
        long now = System.currentTimeMillis();
        if (s == null || now - s.get("time_stamp").getAsLong() > SCHEDULE_SNAPSHOT_MS) {
            String snapId = id();
            JsonObject snap = snapshot(camId, snapId, now, false);
            s = o("id", snapId, "camera_id", camId, "height", 360, "width", 640, "image_url", str(obj(obj(snap, "images"), "standard_res"), "key"),
                    "thumbnail_url", str(obj(obj(snap, "images"), "thumbnail"), "key"), "sprite_number_of_tiles", 1, "sprite_position", 0, "time_stamp", now);
            sprites.put(camId, s);
        }
        JsonObject out = s.deepCopy();
        out.addProperty("image_url", base + "images/" + str(s, "image_url"));
        out.addProperty("thumbnail_url", base + "images/" + str(s, "thumbnail_url"));
        return out;
    }

    private JsonObject search(Req r, Acct a, List<String> camIds, long minS, long maxS, String sort, String dir, int skip, int limit) {
        Set<String> allowed = new LinkedHashSet<>();
        for (JsonObject c : visibleCams(a)) {
            if (camIds == null || camIds.isEmpty() || camIds.contains(str(c, "_id"))) {
                allowed.add(str(c, "_id"));
            }
        }
        String key = sort == null || sort.isEmpty() ? "start_timestamp" : sort;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ev : events.values()) {
            long start = ms(str(ev, "start_timestamp")) / 1000;
            if (allowed.contains(eventCam.get(str(ev, "_id"))) && start >= minS && start <= maxS) {
                found.add(ev);
            }
        }
        Comparator<JsonObject> order = Comparator.comparing(ev -> String.valueOf(str(ev, key)));
        found.sort("asc".equalsIgnoreCase(dir) ? order : order.reversed());
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, skip); i < found.size() && page.size() < limit; i++) {
            page.add(renderEvent(found.get(i), r.base));
        }
        return o("total", found.size(), "events", page);
    }

    private static int intOr(String v, int def) {
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    private static long longOr(String v, long def) {
        return v == null || v.isEmpty() ? def : (long) Double.parseDouble(v);
    }

    // ---- home alarms

    private JsonObject member(JsonObject alarm, Acct a) {
        for (JsonElement e : alarm.getAsJsonArray("accounts")) {
            if (a.email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject alarm(String id, Acct a) {
        JsonObject alarm = need(alarms, id, "home alarm");
        if (member(alarm, a) == null) {
            throw new Fail(404, "NotFound", "No such home alarm.");
        }
        return alarm;
    }

    private JsonObject ownAlarm(String id, Acct a) {
        JsonObject alarm = alarm(id, a);
        if (!a.email.equals(str(alarm, "owner"))) {
            throw forbidden();
        }
        return alarm;
    }

    private void subscribed(Acct a) {
        if (!"active".equals(a.subscription)) {
            throw new Fail(400, "missingSubscription", "A subscription is needed for home alarms.");
        }
    }

    private static JsonObject alarmAccount(String email, boolean owner, JsonObject notifications, Boolean in) {
        int w = owner ? 1 : 0;
        return o("email", email, "perms", o("r", 1, "w", w, "d", w, "s", w), "in", in == null ? false : in,
                "notifications", notifications != null ? notifications : o("email", true, "push", true, "sound_name", null));
    }

    private void addAlarmAccounts(JsonObject alarm, JsonArray list, JsonArray manifests) throws Exception {
        if (list == null) {
            return;
        }
        for (JsonElement e : list) {
            JsonObject req = e.getAsJsonObject();
            String email = required(str(req, "email"), "email").trim().toLowerCase();
            JsonArray accts = alarm.getAsJsonArray("accounts");
            JsonObject existing = null;
            for (JsonElement x : accts) {
                if (email.equalsIgnoreCase(str(x.getAsJsonObject(), "email"))) {
                    existing = x.getAsJsonObject();
                }
            }
            if (existing == null) {
                accts.add(alarmAccount(email, false, obj(req, "notifications"), req.has("in") && !req.get("in").isJsonNull() ? req.get("in").getAsBoolean() : null));
                mail(email, "email", "You were added to the home alarm \"" + str(alarm, "name") + "\".");
                if (byEmail(email) != null) {
                    push(byEmail(email), "added to alarm " + str(alarm, "_id"), o("type", "home-alarm-update", "data", o("type", "ACCOUNTS_ADD", "alarm_id", str(alarm, "_id")).toString()));
                }
            } else if (obj(req, "notifications") != null) {
                existing.add("notifications", obj(req, "notifications"));
            }
            Acct to = byEmail(email);
            if (to != null) {
                for (String camId : ids(alarm.getAsJsonArray("cameras"))) {
                    JsonObject m = manifestFor(manifests, camId);
                    if (m != null && !to.id.equals(str(cams.get(camId), "owner_id"))) {
                        share(camId, to, m);
                    }
                }
            }
        }
    }

    private static JsonObject defaultSchedule(String timezone, boolean geofence) {
        JsonObject days = new JsonObject();
        for (String d : DAYS) {
            days.add(d, o("periods", List.of(o("state", geofence ? "geofence" : "disarmed", "period", o("start", "00:00:00.000", "end", "23:59:59.000")))));
        }
        return o("override_mode", "none", "timezone", timezone, "schedule", days);
    }

    private boolean nobodyHome(JsonObject alarm) {
        for (JsonElement e : alarm.getAsJsonArray("accounts")) {
            if (bool(e.getAsJsonObject(), "in", false)) {
                return false;
            }
        }
        return true;
    }

    /** Armed by the override mode, else by the schedule period of this moment in the schedule's zone. */
    private boolean armed(JsonObject alarm) {
        JsonObject s = obj(alarm, "schedule");
        String mode = String.valueOf(str(s, "override_mode")).toLowerCase();
        if (mode.equals("armed") || mode.equals("disarmed") || mode.equals("geofence")) {
            return mode.equals("armed") || mode.equals("geofence") && nobodyHome(alarm);
        }
        if (!bool(alarm, "schedule_enabled", false) || obj(s, "schedule") == null) {
            return false;
        }
        ZoneId zone;
        try {
            zone = ZoneId.of(String.valueOf(str(s, "timezone")));
        } catch (RuntimeException e) {
            zone = ZoneOffset.UTC;
        }
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonObject day = obj(obj(s, "schedule"), DAYS[now.getDayOfWeek().getValue() % 7]);
        if (day != null && day.get("periods") != null) {
            LocalTime t = now.toLocalTime();
            for (JsonElement p : day.getAsJsonArray("periods")) {
                JsonObject period = obj(p.getAsJsonObject(), "period");
                try {
                    if (!t.isBefore(LocalTime.parse(str(period, "start"))) && !t.isAfter(LocalTime.parse(str(period, "end")))) {
                        String state = str(p.getAsJsonObject(), "state");
                        return "armed".equals(state) || "geofence".equals(state) && nobodyHome(alarm);
                    }
                } catch (RuntimeException ignored) {
                    // a period this stand-in can't read arms nothing
                }
            }
        }
        return bool(obj(alarm, "location"), "enabled", false) && nobodyHome(alarm); // no period: the location rule, as the app reads it
    }

    private JsonArray activeSnooze(JsonObject alarm) {
        JsonArray out = new JsonArray();
        for (JsonElement e : alarm.getAsJsonArray("snooze")) {
            if (ms(str(e.getAsJsonObject(), "until")) > System.currentTimeMillis()) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject renderAlarm(JsonObject alarm, Acct viewer, String base) {
        JsonObject a = alarm.deepCopy();
        JsonArray list = new JsonArray();
        for (String camId : ids(alarm.getAsJsonArray("cameras"))) {
            if (cams.containsKey(camId)) {
                list.add(renderCam(cams.get(camId), viewer, base));
            }
        }
        a.add("cameras", list);
        a.addProperty("armed", armed(alarm));
        a.add("snooze", activeSnooze(alarm));
        JsonArray snooze = a.getAsJsonArray("snooze");
        a.add("snooze_item", snooze.size() == 0 ? JsonNull.INSTANCE : snooze.get(snooze.size() - 1));
        JsonObject call = obj(obj(alarm, "irc"), "owner");
        a.add("call_params_response", call == null ? o("delay", 300, "enabled", false) : call);
        return a;
    }

    private void incidentFor(JsonObject alarm, String camId, String eventId, String snapshotId, long now) {
        String alarmId = str(alarm, "_id");
        JsonObject incident = null;
        for (JsonObject i : incidents.values()) {
            if (alarmId.equals(str(i, "home_id")) && now - ms(str(i, "last_incident_event_timestamp")) < INCIDENT_WINDOW_MS) {
                incident = i;
            }
        }
        if (incident == null) {
            String id = id();
            incident = o("_id", id, "home_id", alarmId, "incident_id", id, "event_id", eventId, "start_timestamp", iso(now),
                    "incident_events", new JsonArray(), "acknowledgements", new JsonArray(), "last_incident_event_timestamp", iso(now));
            incidents.put(id, incident);
            incidentCam.put(id, camId);
        }
        JsonObject ev = events.get(eventId);
        JsonObject incidentEvent = o("_id", id(), "incident_id", str(incident, "_id"), "home_id", alarmId, "event_id", eventId,
                "timestamp", iso(now), "snapshot_id", snapshotId, "start_timestamp", str(ev, "start_timestamp"), "end_timestamp", str(ev, "end_timestamp"));
        incident.getAsJsonArray("incident_events").add(incidentEvent);
        incident.addProperty("last_incident_event_timestamp", iso(now));
        for (JsonElement m : alarm.getAsJsonArray("accounts")) {
            Acct to = byEmail(str(m.getAsJsonObject(), "email"));
            if (to != null && bool(obj(m.getAsJsonObject(), "notifications"), "push", true)) {
                push(to, "Motion on " + str(cams.get(camId), "name") + " (alarm " + alarmId + ", incident " + str(incident, "_id") + ")", o("type", "home-alarm-alert",
                        "data", o("alarm_id", alarmId, "incident_id", str(incident, "_id"), "incident_event_id", str(incidentEvent, "_id"), "event_id", eventId,
                                "snapshot_id", snapshotId, "camera_id", camId, "camera_name", str(cams.get(camId), "name")).toString(),
                        "alert", o("body", "Motion at " + str(alarm, "name")).toString()));
            }
        }
    }

    private JsonObject incident(String alarmId, String incidentId) {
        JsonObject i = need(incidents, incidentId, "incident");
        if (!alarmId.equals(str(i, "home_id"))) {
            throw new Fail(404, "NotFound", "No such incident.");
        }
        return i;
    }

    private JsonObject renderIncidentEvent(JsonObject ie, boolean withEvent, String base) {
        JsonObject e = ie.deepCopy();
        JsonObject ev = events.get(str(ie, "event_id"));
        e.add("camera", camSummary(ev == null ? incidentCam.get(str(ie, "incident_id")) : eventCam.get(str(ie, "event_id"))));
        if (withEvent && ev != null) {
            e.add("event", renderEvent(ev, base));
        }
        return e;
    }

    private JsonObject renderIncident(JsonObject incident, int numEvents, Acct viewer, String base) {
        JsonObject i = incident.deepCopy();
        JsonObject cam = cams.get(incidentCam.get(str(incident, "_id")));
        i.add("camera", cam == null ? JsonNull.INSTANCE : renderCam(cam, viewer, base));
        JsonArray all = incident.getAsJsonArray("incident_events"), list = new JsonArray();
        for (int k = all.size() - 1; k >= 0 && list.size() < numEvents; k--) {
            list.add(renderIncidentEvent(all.get(k).getAsJsonObject(), true, base));
        }
        i.add("incident_events", list);
        return i;
    }

    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }

    private JsonObject country(String code) {
        for (JsonElement c : countries) {
            if (c.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- the routes of the Drarinex API

    private void r(String method, String path, boolean auth, Handler h) {
        apiRoutes.add(new Route(method, path, auth, h));
    }

    private void apiRoutes() {
        // account
        r("POST", "/account", false, r -> {
            String email = required(r.s("email"), "email").trim().toLowerCase(), password = required(r.s("password"), "password");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(400, "BadRequest", "The email address is not valid.");
            }
            if (byEmail(email) != null) {
                throw new Fail(409, "Conflict", "An account with this email address already exists.");
            }
            Acct a = new Acct();
            a.id = id();
            a.email = email;
            a.password = password;
            accounts.put(a.id, a);
            String orgId = id(), locId = id();
            a.orgId = orgId;
            orgs.put(orgId, o("id", orgId, "name", email.substring(0, email.indexOf('@')) + "'s home", "max_cameras", CAMERA_SEATS, "address", "", "phone", "",
                    "members", o(a.id, "owner")));
            locations.put(locId, o("id", locId, "label", "Home", "address", "", "organization_id", orgId, "region", "local",
                    "created_at", a.created, "timezone", "UTC", "notification_rule", "all"));
            return o("access_token", newToken(a), "new_password_required", false);
        });
        r("POST", "/account/login", false, r -> {
            Acct a = byEmail(r.s("email"));
            String password = r.s("password");
            if (a == null || password == null || !password.equals(a.password) && !password.equals(a.temp)) {
                throw new Fail(401, "Unauthorized", "The email address or password is not correct.");
            }
            if (password.equals(a.temp)) {
                a.mustChange = true;
            }
            return o("access_token", newToken(a), "new_password_required", a.mustChange);
        });
        r("POST", "/account/forgot", false, r -> {
            Acct a = byEmail(required(r.s("email"), "email"));
            if (a == null) {
                throw new Fail(404, "NotFound", "No account has this email address.");
            }
            a.temp = id().substring(0, 10);
            mail(a.email, "email", "Your temporary password is " + a.temp);
            return o("email", a.email);
        });
        r("POST", "/account/password/change", true, r -> {
            Acct a = r.me;
            String old = r.s("old_password"), password = required(r.s("password"), "password");
            if (old == null || !old.equals(a.password) && !old.equals(a.temp)) {
                throw new Fail(401, "Unauthorized", "The current password is not correct.");
            }
            if (a.manifest != null) {
                for (String key : new String[]{a.password, a.temp}) {
                    try {
                        a.manifest = StandInCrypto.aesEncrypt(StandInCrypto.aesDecrypt(a.manifest, key), password);
                        break;
                    } catch (Exception | Error ignored) {
                        // not encrypted with this one
                    }
                }
            }
            a.password = password;
            a.temp = null;
            a.mustChange = false;
            tokens.values().removeIf(a.id::equals);
            return o("access_token", newToken(a), "new_password_required", false);
        });
        Map<String, String> deviceSessions = new HashMap<>(); // a device's push token -> the session that registered it
        r("POST", "/account/logout", true, r -> {
            String device = r.s("token"); // the account's device (its push token) that signs out; else the caller
            if (device == null) {
                tokens.remove(r.token);
            } else if (r.me.devices.values().removeIf(d -> device.equals(str(d, "token")))) {
                tokens.remove(deviceSessions.get(device));
            }
            return success();
        });
        r("GET", "/account", true, r -> accountJson(r.me));
        r("GET", "/account/seats", true, r -> o("total", CAMERA_SEATS, "available", CAMERA_SEATS - seatsUsed(r.me), "email", r.me.email));
        r("GET", "/account/subscription/url", true, r -> o("url", r.base + "pages/subscription?account=" + r.me.id));
        r("GET", "/account/permission/ha/*/create", true, r -> {
            subscribed(r.me);
            return null;
        });
        r("POST", "/account/refer", true, r -> {
            String email = required(r.s("email"), "email");
            if (!email.contains("@")) {
                throw new Fail(400, "BadRequest", "The email address is not valid.");
            }
            mail(email, "email", r.me.email + " invites you to try the service.");
            return success();
        });
        r("GET", "/pages/subscription", false, r -> {
            Acct a = accounts.get(r.q.get("account"));
            return text("text/html; charset=utf-8", "<html><body><h1>Subscription</h1><p>" + (a == null ? "Unknown account" : a.email + ": " + a.subscription) + "</p></body></html>");
        });
        // The mobile app config the developer settings read: this service under every environment, with the API version it answers.
        r("GET", "/mobile-app-config.json", false, r -> {
            JsonObject env = o("api", o("endpoint", r.base.substring("http://".length()), "version", List.of("1.0.0")));
            return text("application/json; charset=utf-8", o("environment", o("production", env, "staging", env, "alpha", env)).toString());
        });
        // The app store's page of the app, where the update check reads the version it lists.
        r("GET", "/store/apps/details", false, r -> {
            if (storeVersion == null) {
                throw new Fail(404, "NotFound", "The store lists no such app.");
            }
            return text("text/html; charset=utf-8", "<html><body><div itemprop=\"softwareVersion\">" + storeVersion + "</div></body></html>");
        });
        r("GET", "/security/who-am-i", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject org : orgs.values()) {
                JsonElement type = org.getAsJsonObject("members").get(r.me.id);
                if (type != null) {
                    list.add(o("member_type", type, "organization", o("id", str(org, "id"), "max_cameras", org.get("max_cameras"), "name", str(org, "name"),
                            "address", str(org, "address"), "phone", str(org, "phone"))));
                }
            }
            return o("email", r.me.email, "organizations", list);
        });
        r("POST", "/security/exchange-legacy-jwt-for-odin-jwt", true, r -> {
            String t = "odin." + id() + id();
            frostTokens.put(t, r.me.id);
            return o("token", t, "single_usage_token", false);
        });

        // devices
        r("POST", "/devices/register", true, r -> {
            String installation = r.s("installation_id") != null ? r.s("installation_id") : r.ex.getHeader("X-Installation-Id");
            r.me.devices.put(required(installation, "installation_id"), o("installation_id", installation, "model", r.s("model"), "build", r.s("build"),
                    "token", required(r.s("token"), "token"), "platform", r.s("platform"), "endpoint", "push:" + r.s("platform") + ":" + r.s("token")));
            deviceSessions.put(r.s("token"), r.token);
            return success();
        });
        r("POST", "/devices/check-in", true, r -> {
            checkIns.put(String.valueOf(r.s("device_request_id")), r.body);
            JsonObject loc = obj(r.body, "location");
            if (loc == null || !loc.has("lat") || !loc.has("lon")) {
                return success(); // a check-in without coordinates is taken; presence stays as it was
            }
            for (String alarmId : ids(r.body.getAsJsonArray("geofences"))) {
                JsonObject alarm = alarms.get(alarmId);
                JsonObject fence = obj(alarm, "location");
                if (alarm != null && member(alarm, r.me) != null && fence != null && fence.has("lat") && fence.has("lon")) {
                    double d = metres(loc.get("lat").getAsDouble(), loc.get("lon").getAsDouble(), fence.get("lat").getAsDouble(), fence.get("lon").getAsDouble());
                    member(alarm, r.me).addProperty("in", d <= (fence.has("radius") ? fence.get("radius").getAsDouble() : 100));
                }
            }
            return success();
        });
        r("POST", "/devices/trigger/{alarmId}", true, r -> {
            JsonObject alarm = alarm(r.p(0), r.me);
            for (JsonElement m : alarm.getAsJsonArray("accounts")) {
                Acct to = byEmail(str(m.getAsJsonObject(), "email"));
                if (to != null) {
                    push(to, "check-in request for alarm " + r.p(0), o("type", "check-in", "data", o("home_id", r.p(0), "device_request_id", id(),
                            "ts", String.valueOf(System.currentTimeMillis() / 1000), "location", o("type", "fused", "timeout", 60, "min_accuracy", 100), "geofences", true).toString()));
                }
            }
            return null;
        });

        // cameras
        r("POST", "/cameras", true, r -> {
            String mac = r.s("mac_address");
            for (JsonObject c : cams.values()) {
                if (mac != null && !mac.isEmpty() && mac.equalsIgnoreCase(str(c, "mac_address"))) {
                    throw new Fail(409, "Conflict", "This camera is already registered.");
                }
            }
            String camId = id();
            JsonObject cam = o("_id", camId, "name", "Camera", "timezone", "UTC", "date_created", iso(System.currentTimeMillis()), "owner_id", r.me.id,
                    "ftp", o("host", r.ex.getHeader("Host").replaceAll(":\\d+$", ""), "password", id().substring(0, 12), "port", String.valueOf(ftpPort), "username", "cam" + camId.substring(0, 8)),
                    "seats", new JsonArray(), "cc", false, "motion_enabled", true, "meta", new JsonObject(), "disabled", false, "is_pir", false, "ii_enabled", false);
            applyCamera(cam, r, r.me);
            if (seatsUsed(r.me) < CAMERA_SEATS) {
                cam.getAsJsonArray("seats").add("camera");
            }
            cams.put(camId, cam);
            return renderCam(cam, r.me, r.base);
        });
        r("GET", "/cameras", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : visibleCams(r.me)) {
                list.add(renderCam(c, r.me, r.base));
            }
            return list;
        });
        r("GET", "/cameras/credentials", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : visibleCams(r.me)) {
                if (camCreds.containsKey(str(c, "_id"))) {
                    list.add(camCreds.get(str(c, "_id")));
                }
            }
            return o("credentials", list);
        });
        r("GET", "/cameras/{id}", true, r -> renderCam(visibleCam(r.p(0), r.me), r.me, r.base));
        r("PUT", "/cameras/{id}", true, r -> {
            JsonObject cam = ownCam(r.p(0), r.me);
            applyCamera(cam, r, r.me);
            return renderCam(cam, r.me, r.base);
        });
        r("DELETE", "/cameras/{id}", true, r -> {
            ownCam(r.p(0), r.me);
            removeCamera(r.p(0));
            return null;
        });
        r("PUT", "/cameras/{id}/motion", true, r -> {
            JsonObject cam = ownCam(r.p(0), r.me);
            cam.addProperty("motion_enabled", bool(r.body, "motion_enabled", false));
            return o("motion_enabled", cam.get("motion_enabled"));
        });
        r("PUT", "/cameras/{id}/meta", true, r -> {
            JsonObject meta = ownCam(r.p(0), r.me).getAsJsonObject("meta");
            r.form.forEach(meta::addProperty);
            return success();
        });
        r("PUT", "/cameras/{id}/ii_enabled", true, r -> {
            ownCam(r.p(0), r.me).addProperty("ii_enabled", bool(r.body, "ii_enabled", false));
            return success();
        });
        r("PUT", "/cameras/{id}/local", true, r -> {
            JsonObject cam = ownCam(r.p(0), r.me);
            applyCamera(cam, r, r.me);
            return renderCam(cam, r.me, r.base);
        });
        r("GET", "/cameras/{id}/credentials", true, r -> {
            visibleCam(r.p(0), r.me);
            return o("credential", need(camCreds, r.p(0), "credential"));
        });
        r("PUT", "/cameras/{id}/credentials", true, r -> {
            ownCam(r.p(0), r.me);
            JsonObject cred = o("camera_id", r.p(0), "username", r.s("username"), "password", r.s("password"), "timestamp", System.currentTimeMillis());
            camCreds.put(r.p(0), cred);
            return o("credential", cred);
        });
        r("POST", "/cameras/{id}/transfer", true, r -> {
            JsonObject cam = ownCam(r.p(0), r.me);
            Acct to = byEmail(required(r.s("email"), "email"));
            if (to == null) {
                throw new Fail(404, "NotFound", "No account has this email address.");
            }
            if (to == r.me) {
                throw new Fail(400, "BadRequest", "The camera already belongs to this account.");
            }
            shares.getOrDefault(r.p(0), new LinkedHashSet<>()).remove(to.id);
            cam.addProperty("owner_id", to.id);
            if (seatsUsed(to) >= CAMERA_SEATS) {
                cam.add("seats", new JsonArray());
            }
            shareCreds(to, obj(r.body, "manifest"));
            mail(to.email, "email", r.me.email + " transferred the camera \"" + str(cam, "name") + "\" to you.");
            return success();
        });
        r("GET", "/cameras/{id}/events", true, r -> {
            visibleCam(r.p(0), r.me);
            return search(r, r.me, List.of(r.p(0)), longOr(r.q.get("min_timestamp"), 0), longOr(r.q.get("max_timestamp"), Long.MAX_VALUE),
                    r.q.get("sort"), r.q.get("dir"), intOr(r.q.get("skip"), 0), intOr(r.q.get("limit"), 20)).get("events");
        });
        r("DELETE", "/cameras/{id}/events", true, r -> {
            ownCam(r.p(0), r.me);
            events.keySet().removeIf(e -> r.p(0).equals(eventCam.get(e)));
            return success();
        });
        r("GET", "/cameras/{id}/event/{eventId}", true, r -> {
            visibleCam(r.p(0), r.me);
            if (!r.p(0).equals(eventCam.get(r.p(1)))) {
                throw new Fail(404, "NotFound", "No such event.");
            }
            return renderEvent(need(events, r.p(1), "event"), r.base);
        });
        r("PUT", "/cameras/{id}/event/{eventId}", true, r -> {
            ownCam(r.p(0), r.me);
            need(events, r.p(1), "event").addProperty("title", r.s("title"));
            return null;
        });
        r("DELETE", "/cameras/{id}/event/{eventId}", true, r -> {
            ownCam(r.p(0), r.me);
            if (!r.p(0).equals(eventCam.get(r.p(1))) || events.remove(r.p(1)) == null) {
                throw new Fail(404, "NotFound", "No such event.");
            }
            return null;
        });
        r("GET", "/snapshots/latest", true, r -> {
            String wanted = r.q.getOrDefault("camera_ids", "");
            List<String> camIds = wanted.isEmpty() ? List.of() : List.of(wanted.split(","));
            JsonArray list = new JsonArray();
            for (JsonObject c : visibleCams(r.me)) {
                if (camIds.isEmpty() || camIds.contains(str(c, "_id"))) {
                    list.add(sprite(str(c, "_id"), r.base));
                }
            }
            return list;
        });
        r("GET", "/images/{*}", false, r -> {
            byte[] img = images.get(r.p(0));
            if (img == null) {
                throw new Fail(404, "NotFound", "No such image.");
            }
            return new Raw(200, "image/jpeg", img);
        });
        r("POST", "/search", true, r -> search(r, r.me, ids(r.body.getAsJsonArray("cameras")),
                longOr(r.s("min_timestamp"), 0), longOr(r.s("max_timestamp"), Long.MAX_VALUE), r.s("sort"), r.s("dir"),
                intOr(r.s("skip"), 0), intOr(r.s("limit"), 20)));

        // shares
        r("GET", "/share/{id}", true, r -> {
            ownCam(r.p(0), r.me);
            JsonArray list = new JsonArray();
            List<String> emails = new ArrayList<>();
            for (String accountId : shares.getOrDefault(r.p(0), Set.of())) {
                Acct a = accounts.get(accountId);
                emails.add(a.email);
                list.add(o("email", a.email, "perms", o("r", 1, "w", 0, "d", 0, "s", 0), "in", null, "notifications", null));
            }
            return new Raw(200, "application/json; charset=utf-8", o("meta", o("code", 200), "response", list,
                    "request", o("access_token", r.token, "camera_id", r.p(0), "emails", emails)).toString().getBytes(StandardCharsets.UTF_8));
        });
        r("POST", "/share/{id}/add", true, r -> {
            JsonObject cam = ownCam(r.p(0), r.me);
            JsonObject result = new JsonObject();
            boolean any = false;
            for (String email : ids(r.body.getAsJsonArray("emails"))) {
                Acct to = byEmail(email);
                boolean ok = to != null && to != r.me;
                if (ok) {
                    share(r.p(0), to, obj(r.body, "manifest"));
                    mail(to.email, "email", r.me.email + " shared the camera \"" + str(cam, "name") + "\" with you.");
                }
                result.addProperty(email, ok);
                any |= ok;
            }
            return shareAnswer(result, any);
        });
        r("POST", "/share/{id}/remove", true, r -> {
            ownCam(r.p(0), r.me);
            JsonObject result = new JsonObject();
            for (String email : ids(r.body.getAsJsonArray("emails"))) {
                Acct to = byEmail(email);
                boolean ok = to != null && shares.getOrDefault(r.p(0), new LinkedHashSet<>()).remove(to.id);
                if (ok) {
                    to.sharedCreds.remove(r.p(0));
                }
                result.addProperty(email, ok);
            }
            return shareAnswer(result, true);
        });
        r("POST", "/share/{id}/unsubscribe", true, r -> {
            visibleCam(r.p(0), r.me);
            if (!shares.getOrDefault(r.p(0), new LinkedHashSet<>()).remove(r.me.id)) {
                throw new Fail(400, "BadRequest", "The camera is not shared with this account.");
            }
            r.me.sharedCreds.remove(r.p(0));
            return shareAnswer(o(r.me.email, true), true);
        });

        // countries and feedback
        r("GET", "/countries", true, r -> countries);
        r("GET", "/country", true, r -> {
            JsonObject c = country(r.q.get("code"));
            if (c == null) {
                throw new Fail(404, "NotFound", "No such country.");
            }
            return c;
        });
        r("POST", "/feedback", true, r -> {
            feedback.add(o("account", r.me.email, "fields", el(r.form)));
            return success();
        });

        // orgs, locations and WinHubs
        r("GET", "/orgs/{org}/locations", true, r -> {
            org(r.p(0), r.me);
            JsonArray list = new JsonArray();
            for (JsonObject loc : locations.values()) {
                if (r.p(0).equals(str(loc, "organization_id"))) {
                    list.add(o("id", loc.get("id"), "label", loc.get("label"), "address", loc.get("address"), "organization_id", loc.get("organization_id"), "region", loc.get("region")));
                }
            }
            return list;
        });
        r("GET", "/orgs/{org}/locations/{loc}/winhubs", true, r -> {
            location(r.p(0), r.p(1), r.me);
            JsonArray list = new JsonArray();
            for (JsonObject act : activations.values()) {
                if (r.p(1).equals(str(act, "location_id"))) {
                    list.add(o("installation_id", act.get("thing_id"), "activation", o("code", act.get("code"), "activated", act.get("activated"), "expires_on", act.get("expires_on"))));
                }
            }
            return list;
        });
        r("POST", "/orgs/{org}/locations/{loc}/winhubs/activation", true, r -> {
            location(r.p(0), r.p(1), r.me);
            String code;
            do {
                code = String.format("%06d", RANDOM.nextInt(1_000_000));
            } while (activations.containsKey(code));
            JsonObject act = o("thing_id", id(), "code", code, "activated", false, "expires_on", System.currentTimeMillis() + 15 * 60_000L);
            JsonObject stored = act.deepCopy();
            stored.addProperty("name", required(r.s("name"), "name"));
            stored.addProperty("owner_id", r.me.id);
            stored.addProperty("location_id", r.p(1));
            activations.put(code, stored);
            return act;
        });
        r("POST", "/standin/winhubs/activate", false, r -> activateWinHub(required(r.s("code"), "code"), r.body.getAsJsonArray("cameras")));
        r("GET", "/winhubs", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject hub : hubs.values()) {
                if (r.me.id.equals(str(hub, "owner_id"))) {
                    list.add(hub);
                }
            }
            return list;
        });
        r("GET", "/winhubs/{id}", true, r -> ownHub(r.p(0), r.me));
        r("PATCH", "/winhubs/{id}", true, r -> {
            JsonObject hub = ownHub(r.p(0), r.me);
            hub.addProperty("name", required(r.s("name"), "name"));
            hub.addProperty("updated_at", System.currentTimeMillis() / 1000);
            return null;
        });
        r("DELETE", "/winhubs/{id}", true, r -> {
            ownHub(r.p(0), r.me);
            hubs.remove(r.p(0));
            activations.values().removeIf(a -> r.p(0).equals(str(a, "thing_id")));
            return success();
        });
        r("PUT", "/winhubs/{id}/live_view", true, r -> {
            JsonObject hub = ownHub(r.p(0), r.me);
            List<String> asked = ids(r.body.getAsJsonArray("camera_ids"));
            JsonArray streams = new JsonArray();
            JsonArray recorded = obj(hub, "state").getAsJsonArray("cameras");
            // The hub streams the asked cameras it records, each from when it was first asked for.
            for (int i = 0; i < recorded.size(); i++) {
                JsonObject cam = recorded.get(i).getAsJsonObject();
                String camId = str(cam, "id");
                if (asked.contains(camId) && bool(cam, "recording", false)) {
                    liveStreams.computeIfAbsent(r.p(0) + "/" + camId, k -> HlsVideo.live(liveStreams.size()));
                    streams.add(o("camera_id", camId, "media_url", r.base + "winhubs/" + r.p(0) + "/live/" + camId + ".m3u8"
                            + (r.s("main_stream") == null ? "" : "?main_stream=" + r.s("main_stream"))));
                }
            }
            return o("media_streams", streams);
        });
        r("GET", "/winhubs/{id}/live/{file}", false, r -> {
            need(hubs, r.p(0), "hub");
            Matcher file = Pattern.compile("(.+?)(?:\\.m3u8|-(\\d+)\\.ts)").matcher(r.p(1));
            HlsVideo stream = file.matches() ? liveStreams.get(r.p(0) + "/" + file.group(1)) : null;
            if (stream == null) {
                throw new Fail(404, "NotFound", "The hub streams no such camera.");
            }
            if (file.group(2) == null) {
                return text("application/vnd.apple.mpegurl", stream.playlist(file.group(1) + "-"));
            }
            byte[] segment = stream.segment(Long.parseLong(file.group(2)));
            if (segment == null) {
                throw new Fail(404, "NotFound", "No such segment in the live window.");
            }
            return new Raw(200, "video/mp2t", segment);
        });

        // home alarms
        r("GET", "/services/home-alarm", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject alarm : alarms.values()) {
                if (member(alarm, r.me) != null) {
                    list.add(renderAlarm(alarm, r.me, r.base));
                }
            }
            return list;
        });
        r("POST", "/services/home-alarm", true, r -> {
            subscribed(r.me);
            String alarmId = id();
            List<String> camIds = ids(r.body.getAsJsonArray("cameras"));
            for (String camId : camIds) {
                visibleCam(camId, r.me);
            }
            JsonObject fence = obj(r.body, "location");
            if (fence != null && !fence.has("enabled")) {
                fence.addProperty("enabled", false); // a fence the request doesn't turn on (a skipped location step) is off
            }
            String zone = camIds.isEmpty() ? "UTC" : String.valueOf(str(cams.get(camIds.get(0)), "timezone"));
            JsonObject alarm = o("_id", alarmId, "name", required(r.s("name"), "name"), "location", fence, "cameras", camIds,
                    "accounts", List.of(alarmAccount(r.me.email, true, null, null)), "creator", r.me.email, "owner", r.me.email,
                    "date_created", iso(System.currentTimeMillis()), "privacy", "all_on", "alarm_type", r.s("alarm_type") == null ? "intruder" : r.s("alarm_type"),
                    "sensitivity", 5, "snooze", new JsonArray(), "address", null, "contacts", new JsonArray(), "irc", new JsonObject(),
                    "schedule_enabled", bool(r.body, "schedule_enabled", false), "schedule", defaultSchedule(zone, bool(fence, "enabled", false)));
            alarms.put(alarmId, alarm);
            addAlarmAccounts(alarm, r.body.getAsJsonArray("accounts"), null);
            return renderAlarm(alarm, r.me, r.base);
        });
        r("GET", "/services/home-alarm/{a}", true, r -> renderAlarm(alarm(r.p(0), r.me), r.me, r.base));
        r("DELETE", "/services/home-alarm/{a}", true, r -> {
            ownAlarm(r.p(0), r.me);
            alarms.remove(r.p(0));
            incidents.values().removeIf(i -> r.p(0).equals(str(i, "home_id")));
            return success();
        });
        r("PUT", "/services/home-alarm/{a}/name", true, r -> {
            ownAlarm(r.p(0), r.me).addProperty("name", required(r.s("name"), "name"));
            return o("name", r.s("name"));
        });
        r("GET", "/services/home-alarm/{a}/name", true, r -> o("name", str(alarm(r.p(0), r.me), "name")));
        r("PUT", "/services/home-alarm/{a}/location", true, r -> {
            ownAlarm(r.p(0), r.me).add("location", o("lat", r.body.get("lat"), "lon", r.body.get("lon"), "radius", r.body.get("radius"), "enabled", r.body.get("enabled")));
            return success();
        });
        r("GET", "/services/home-alarm/{a}/location", true, r -> o("location", alarm(r.p(0), r.me).get("location")));
        r("GET", "/services/home-alarm/{a}/schedule", true, r -> obj(alarm(r.p(0), r.me), "schedule"));
        r("PUT", "/services/home-alarm/{a}/schedule", true, r -> {
            JsonObject s = obj(ownAlarm(r.p(0), r.me), "schedule");
            for (String k : new String[]{"override_mode", "timezone", "schedule"}) {
                if (r.body.has(k)) {
                    s.add(k, r.body.get(k));
                }
            }
            return s;
        });
        r("GET", "/services/home-alarm/{a}/schedule_enabled", true, r -> o("schedule_enabled", alarm(r.p(0), r.me).get("schedule_enabled")));
        r("PUT", "/services/home-alarm/{a}/schedule_enabled", true, r -> {
            ownAlarm(r.p(0), r.me).addProperty("schedule_enabled", bool(r.body, "schedule_enabled", false));
            return o("schedule_enabled", bool(r.body, "schedule_enabled", false));
        });
        r("GET", "/services/home-alarm/{a}/schedule/state", true, r -> o("home_id", r.p(0), "active", armed(alarm(r.p(0), r.me)) ? "armed" : "disarmed"));
        r("GET", "/services/home-alarm/{a}/sensitivity", true, r -> {
            JsonObject alarm = alarm(r.p(0), r.me);
            return o("sensitivity", alarm.get("sensitivity"), "location", alarm.get("location"));
        });
        r("PUT", "/services/home-alarm/{a}/sensitivity", true, r -> {
            JsonObject alarm = ownAlarm(r.p(0), r.me);
            alarm.addProperty("sensitivity", intOr(r.s("sensitivity"), 5));
            return o("sensitivity", alarm.get("sensitivity"), "location", alarm.get("location"));
        });
        r("PUT", "/services/home-alarm/{a}/privacy", true, r -> {
            ownAlarm(r.p(0), r.me).addProperty("privacy", required(r.s("privacy"), "privacy"));
            return success();
        });
        r("PUT", "/services/home-alarm/{a}/snooze", true, r -> {
            JsonObject alarm = alarm(r.p(0), r.me);
            long now = System.currentTimeMillis(), duration = longOr(r.s("duration"), 0);
            if (duration <= 0) {
                alarm.add("snooze", new JsonArray());
            } else {
                alarm.getAsJsonArray("snooze").add(o("timestamp", iso(now), "until", iso(now + duration * 1000)));
            }
            return o("success", true, "snooze", activeSnooze(alarm));
        });
        r("PUT", "/services/home-alarm/{a}/notifications", true, r -> {
            member(alarm(r.p(0), r.me), r.me).add("notifications", obj(r.body, "notifications"));
            return success();
        });
        r("GET", "/services/home-alarm/{a}/notifications", true, r -> o("notifications", obj(member(alarm(r.p(0), r.me), r.me), "notifications")));
        r("PUT", "/services/home-alarm/{a}/presence", true, r -> {
            JsonObject m = member(alarm(r.p(0), r.me), r.me);
            m.addProperty("in", intOr(r.s("in"), 0) == 1);
            return o("in", m.get("in"));
        });
        r("PUT", "/services/home-alarm/{a}/call_owner", true, r -> {
            ownAlarm(r.p(0), r.me).getAsJsonObject("irc").add("owner", o("delay", intOr(r.s("delay"), 0), "enabled", bool(r.body, "enabled", false)));
            return success();
        });
        r("POST", "/services/home-alarm/{a}/contacts", true, r -> {
            JsonObject contact = o("_id", id(), "first_name", r.s("first_name"), "last_name", r.s("last_name"), "phone", obj(r.body, "phone"));
            ownAlarm(r.p(0), r.me).getAsJsonArray("contacts").add(contact);
            return contact;
        });
        r("GET", "/services/home-alarm/{a}/contacts", true, r -> alarm(r.p(0), r.me).get("contacts"));
        r("DELETE", "/services/home-alarm/{a}/contacts/{c}", true, r -> {
            JsonArray contacts = ownAlarm(r.p(0), r.me).getAsJsonArray("contacts");
            if (!removeWhere(contacts, c -> r.p(1).equals(str(c, "_id")))) {
                throw new Fail(404, "NotFound", "No such contact.");
            }
            return success();
        });
        r("GET", "/services/home-alarm/{a}/address", true, r -> alarm(r.p(0), r.me).get("address"));
        r("PUT", "/services/home-alarm/{a}/address", true, r -> {
            JsonObject address = o("street", r.s("street"), "city", r.s("city"), "postcode", r.s("postcode"), "region", r.s("region"),
                    "country", r.s("country"), "cross_street", r.s("cross_street"), "country_meta", country(String.valueOf(r.s("country"))));
            ownAlarm(r.p(0), r.me).add("address", address);
            return address;
        });
        r("GET", "/services/home-alarm/{a}/cameras", true, r -> o("cameras", renderAlarm(alarm(r.p(0), r.me), r.me, r.base).get("cameras")));
        r("POST", "/services/home-alarm/{a}/cameras/add", true, r -> {
            JsonObject alarm = ownAlarm(r.p(0), r.me);
            JsonArray list = alarm.getAsJsonArray("cameras");
            for (String camId : ids(r.body.getAsJsonArray("cameras"))) {
                visibleCam(camId, r.me);
                if (!list.contains(new JsonPrimitive(camId))) {
                    list.add(camId);
                }
                JsonObject m = manifestFor(r.body.getAsJsonArray("manifests"), camId);
                for (JsonElement e : alarm.getAsJsonArray("accounts")) {
                    Acct to = byEmail(str(e.getAsJsonObject(), "email"));
                    if (m != null && to != null && !to.id.equals(str(cams.get(camId), "owner_id"))) {
                        share(camId, to, m);
                    }
                }
            }
            return success();
        });
        r("POST", "/services/home-alarm/{a}/cameras/remove", true, r -> {
            JsonObject alarm = ownAlarm(r.p(0), r.me);
            for (String camId : ids(r.body.getAsJsonArray("cameras"))) {
                alarm.getAsJsonArray("cameras").remove(new JsonPrimitive(camId));
            }
            return success();
        });
        r("GET", "/services/home-alarm/{a}/accounts", true, r -> o("accounts", alarm(r.p(0), r.me).get("accounts")));
        r("POST", "/services/home-alarm/{a}/accounts/add", true, r -> {
            addAlarmAccounts(ownAlarm(r.p(0), r.me), r.body.getAsJsonArray("accounts"), r.body.getAsJsonArray("manifests"));
            return success();
        });
        r("POST", "/services/home-alarm/{a}/accounts/remove", true, r -> {
            JsonObject alarm = ownAlarm(r.p(0), r.me);
            for (String email : emails(r.body.getAsJsonArray("accounts"))) {
                if (!email.equalsIgnoreCase(str(alarm, "owner"))) {
                    removeWhere(alarm.getAsJsonArray("accounts"), m -> email.equalsIgnoreCase(str(m, "email")));
                }
            }
            return success();
        });
        r("POST", "/services/home-alarm/{a}/unsubscribe", true, r -> {
            JsonObject alarm = alarm(r.p(0), r.me);
            if (r.me.email.equals(str(alarm, "owner"))) {
                throw new Fail(400, "BadRequest", "The owner can't leave the home alarm; delete it instead.");
            }
            removeWhere(alarm.getAsJsonArray("accounts"), m -> r.me.email.equalsIgnoreCase(str(m, "email")));
            return success();
        });

        // incidents
        r("GET", "/services/home-alarm/{a}/incidents", true, r -> {
            alarm(r.p(0), r.me);
            long min = longOr(r.q.get("min_timestamp"), 0) * 1000, max = r.q.containsKey("max_timestamp") ? longOr(r.q.get("max_timestamp"), 0) * 1000 + 999 : Long.MAX_VALUE;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject i : incidents.values()) {
                long start = ms(str(i, "start_timestamp"));
                if (r.p(0).equals(str(i, "home_id")) && start >= min && start <= max) {
                    found.add(i);
                }
            }
            Comparator<JsonObject> order = Comparator.comparing(i -> str(i, "start_timestamp"));
            found.sort("asc".equals(r.q.get("dir")) ? order : order.reversed());
            JsonArray list = new JsonArray();
            int limit = intOr(r.q.get("limit"), Integer.MAX_VALUE), numEvents = intOr(r.q.get("num_events"), Integer.MAX_VALUE);
            for (int k = 0; k < found.size() && list.size() < limit; k++) {
                list.add(renderIncident(found.get(k), numEvents, r.me, r.base));
            }
            return list;
        });
        r("GET", "/services/home-alarm/{a}/incidents/{i}", true, r -> {
            alarm(r.p(0), r.me);
            return renderIncident(incident(r.p(0), r.p(1)), intOr(r.q.get("num_events"), Integer.MAX_VALUE), r.me, r.base);
        });
        r("DELETE", "/services/home-alarm/{a}/incidents/{i}", true, r -> {
            ownAlarm(r.p(0), r.me);
            incident(r.p(0), r.p(1));
            incidents.remove(r.p(1));
            return success();
        });
        r("POST", "/services/home-alarm/{a}/incidents/{i}/acknowledge", true, r -> {
            alarm(r.p(0), r.me);
            JsonElement ts = r.body.get("timestamp");
            long when = System.currentTimeMillis();
            try {
                when = ts.getAsJsonPrimitive().isNumber() ? ts.getAsLong() : ms(ts.getAsString());
            } catch (RuntimeException unreadable) {
                // no time, or one this stand-in can't read: the time of the call
            }
            incident(r.p(0), r.p(1)).getAsJsonArray("acknowledgements").add(o("timestamp", iso(when), "via", r.s("via"), "account_id", r.me.id));
            return success();
        });
        r("GET", "/services/home-alarm/{a}/incidents/{i}/events", true, r -> {
            alarm(r.p(0), r.me);
            JsonArray list = new JsonArray();
            for (JsonElement ie : incident(r.p(0), r.p(1)).getAsJsonArray("incident_events")) {
                list.add(renderIncidentEvent(ie.getAsJsonObject(), true, r.base));
            }
            return list;
        });
        r("GET", "/services/home-alarm/{a}/incidents/{i}/event/{e}", true, r -> {
            alarm(r.p(0), r.me);
            for (JsonElement ie : incident(r.p(0), r.p(1)).getAsJsonArray("incident_events")) {
                JsonObject x = ie.getAsJsonObject();
                if (r.p(2).equals(str(x, "_id")) || r.p(2).equals(str(x, "event_id"))) {
                    return renderIncidentEvent(x, r.q.get("expand") != null, r.base);
                }
            }
            throw new Fail(404, "NotFound", "No such incident event.");
        });
        r("POST", "/services/home-alarm/{a}/feedback/{i}", true, r -> {
            alarm(r.p(0), r.me);
            incident(r.p(0), r.p(1));
            feedback.add(o("account", r.me.email, "incident_id", r.p(1), "event_id", r.s("event_id"), "incident_event_id", r.s("incident_event_id"), "comments", r.s("comments")));
            return success();
        });

        // manifest and keys
        r("GET", "/files/manifest", true, r -> {
            if (r.me.manifest == null) {
                throw new Fail(404, "NotFound", "No manifest was uploaded yet.");
            }
            return text("application/octet-stream", r.me.manifest);
        });
        r("POST", "/files/manifest", true, r -> {
            String part = multipartPart(r);
            r.me.manifest = required(part, "cameras.mnf").trim();
            return List.of(o("file_key", "manifests/" + r.me.id + "/cameras.mnf", "namespace", "manifest"));
        });
        r("GET", "/key", true, r -> text("text/plain; charset=utf-8", StandInCrypto.aesEncrypt(StandInCrypto.privateKeyText(keys(r.me)), r.me.password)));
        r("GET", "/files/credentials/{id}", true, r -> {
            String creds = r.me.sharedCreds.get(r.p(0));
            if (creds == null) {
                throw new Fail(404, "NotFound", "No credentials are shared with this account for the camera.");
            }
            return text("application/octet-stream", creds);
        });
        r("DELETE", "/files/credentials/{id}", true, r -> {
            if (r.me.sharedCreds.remove(r.p(0)) == null) {
                throw new Fail(404, "NotFound", "No credentials are shared with this account for the camera.");
            }
            return List.of(o("file_key", "credentials/" + r.me.id + "/" + r.p(0), "namespace", "credentials"));
        });

        // what cameras and the mail service do
        r("POST", "/standin/cameras/{id}/motion", false, r -> o("event_id", recordMotion(r.p(0), intOr(r.q.get("snapshots"), 3))));
        r("GET", "/standin/outbox", false, r -> outbox(required(r.q.get("email"), "email")));
    }

    private JsonObject ownHub(String id, Acct a) {
        JsonObject hub = need(hubs, id, "hub");
        if (!a.id.equals(str(hub, "owner_id"))) {
            throw new Fail(404, "NotFound", "No such hub.");
        }
        return hub;
    }

    private static Raw shareAnswer(JsonObject emails, boolean success) {
        return new Raw(200, "application/json; charset=utf-8",
                o("meta", o("code", 200), "response", o("emails", emails, "success", success)).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static List<String> emails(JsonArray accounts) {
        List<String> out = new ArrayList<>();
        if (accounts != null) {
            for (JsonElement e : accounts) {
                out.add(e.isJsonObject() ? str(e.getAsJsonObject(), "email") : e.getAsString());
            }
        }
        return out;
    }

    private static boolean removeWhere(JsonArray a, Predicate<JsonObject> p) {
        boolean removed = false;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    /** The text of the cameras.mnf part (the file part when both are sent). */
    private static String multipartPart(Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.contentType));
        if (!m.find()) {
            return new String(r.raw, StandardCharsets.UTF_8);
        }
        String body = new String(r.raw, StandardCharsets.ISO_8859_1), found = null;
        for (String part : body.split(Pattern.quote("--" + m.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.substring(0, head).contains("name=\"cameras.mnf\"")) {
                String content = part.substring(head + 4).replaceAll("\r\n$", "");
                if (found == null || part.substring(0, head).contains("filename=")) {
                    found = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            }
        }
        return found;
    }

    // ---- the routes of the Frost API

    private void f(String method, String path, Handler h) {
        frostRoutes.add(new Route(method, path, true, h));
    }

    private JsonObject frostCamera(JsonObject c) {
        JsonObject meta = obj(c, "meta");
        List<JsonObject> flags = new ArrayList<>();
        for (String k : new String[]{"cc", "motion_enabled", "is_pir", "ii_enabled", "disabled"}) {
            flags.add(o("flag_name", k, "value", bool(c, k, false)));
        }
        JsonObject ftp = obj(c, "ftp");
        return o("username", str(c, "_id"), "mac_address", str(c, "mac_address"), "name", str(c, "name"), "created_at", str(c, "date_created"),
                "owner_id", str(c, "owner_id"), "owner", owner(c).email, "host", str(ftp, "host"), "port", str(ftp, "port"), "password", str(ftp, "password"),
                "manufacturer", str(c, "manufacturer"), "model", str(c, "model"), "local_ip", str(c, "local_ip"), "local_port", str(c, "local_port"),
                "flags", flags, "onvif_urn", str(c, "onvif_urn"), "onvif_name", str(c, "onvif_name"), "onvif_hardware", str(c, "onvif_hardware"),
                "p2p_uid", str(meta, "p2p_uid"));
    }

    /** The cameras of a location: its organization owner's, in the stored order. */
    private List<String> locationCameras(JsonObject org, String locId) {
        List<String> all = new ArrayList<>();
        for (JsonObject c : cams.values()) {
            if (org.getAsJsonObject("members").has(str(c, "owner_id"))) {
                all.add(str(c, "_id"));
            }
        }
        List<String> order = new ArrayList<>(cameraOrder.getOrDefault(locId, List.of()));
        order.retainAll(all);
        for (String id : all) {
            if (!order.contains(id)) {
                order.add(id);
            }
        }
        return order;
    }

    private void frostRoutes() {
        f("GET", "/account", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject org : orgs.values()) {
                JsonElement type = org.getAsJsonObject("members").get(r.me.id);
                if (type != null) {
                    list.add(o("member_type", type, "organization", o("id", str(org, "id"), "max_cameras", org.get("max_cameras"), "name", str(org, "name"),
                            "deleted", false, "blocked", false, "address", str(org, "address"), "phone", str(org, "phone"))));
                }
            }
            return o("grant_id", r.me.id, "email", r.me.email, "given_name", null, "surname", null, "username", r.me.email, "enabled", true,
                    "grant_type", "password", "verification_status", "verified", "organizations", list);
        });
        f("GET", "/orgs", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject org : orgs.values()) {
                if (org.getAsJsonObject("members").has(r.me.id)) {
                    list.add(frostOrg(org, r.me));
                }
            }
            return list;
        });
        f("GET", "/orgs/{org}", r -> frostOrg(org(r.p(0), r.me), r.me));
        f("GET", "/orgs/{org}/locations", r -> {
            org(r.p(0), r.me);
            JsonArray list = new JsonArray();
            for (JsonObject loc : locations.values()) {
                if (r.p(0).equals(str(loc, "organization_id"))) {
                    list.add(loc);
                }
            }
            return list;
        });
        f("GET", "/orgs/{org}/locations/{loc}/camerasets", r -> {
            location(r.p(0), r.p(1), r.me);
            return List.of(o("id", r.p(1), "name", "All cameras", "camera_ids", locationCameras(orgs.get(r.p(0)), r.p(1)), "default", true));
        });
        f("GET", "/orgs/{org}/locations/{loc}/cameras", r -> {
            location(r.p(0), r.p(1), r.me);
            JsonArray list = new JsonArray();
            for (String camId : locationCameras(orgs.get(r.p(0)), r.p(1))) {
                list.add(frostCamera(cams.get(camId)));
            }
            return list;
        });
        f("PUT", "/orgs/{org}/locations/{loc}/camerasets/{set}/order", r -> {
            location(r.p(0), r.p(1), r.me);
            if (!r.p(1).equals(r.p(2))) {
                throw new Fail(404, "NotFound", "No such camera set.");
            }
            cameraOrder.put(r.p(1), ids(r.body.getAsJsonArray("cameraIds")));
            return null;
        });
        f("GET", "/orgs/{org}/locations/{loc}/camerasets/{set}/order", r -> {
            location(r.p(0), r.p(1), r.me);
            return o("camera_ids", locationCameras(orgs.get(r.p(0)), r.p(1)));
        });
        f("PUT", "/orgs/{org}/locations/{loc}/camera_sets_order", r -> {
            location(r.p(0), r.p(1), r.me);
            for (String setId : ids(r.body.getAsJsonArray("cameraSetIds"))) {
                if (!setId.equals(r.p(1))) {
                    throw new Fail(404, "NotFound", "No such camera set.");
                }
            }
            return null;
        });
    }

    private JsonObject frostOrg(JsonObject org, Acct a) {
        return o("email", a.email, "given_name", null, "member_type", org.getAsJsonObject("members").get(a.id), "organization_id", str(org, "id"),
                "organization_name", str(org, "name"), "surname", null);
    }
}
