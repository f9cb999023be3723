/*
 * Stand-in for a Drarinex hub (NVR) on the LAN, for runs and tests on this machine: the device's local
 * HTTP API that com.drarinex.drarinex.tool.nvr.HubDeviceAPIClient calls, on the loopback address the LAN
 * gives it when it joins with its MAC (127.0.0.1 without one). GET /device tells
 * what the hub is (serial, MAC address, model, disk, clock, owner); PUT /device/pair {"pairing_token"}
 * hands the token to the hub cloud API stand-in (HubApiStandIn) as the hub does over its cloud link, and
 * answers the hub's id: the hub then lists in that account, online while this server runs. Bodies are
 * plain JSON objects with keys in lower case with underscores; errors are {"meta":{"code","error_type",
 * "error_detail"}}. Phones find it by NSD (_drarinex-nvr._tcp), which the host's part answers.
 * Start: HubStandIn.start(cloud, lan) with the cloud API stand-in it belongs to and the LAN's address
 * giver (MAC as 12 hex digits -> address). Its live sessions' WebRTC peers (HubPeer) run on its address.
 */
package com.drarinex.stub.api;

import static com.drarinex.stub.api.ApiStandIn.o;
import static com.drarinex.stub.api.ApiStandIn.str;

import com.drarinex.stub.api.ApiStandIn.Fail;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.TimeZone;
import java.util.function.UnaryOperator;

public final class HubStandIn {

    /** The service type the hub announces on the LAN. */
    public static final String SERVICE_TYPE = "_drarinex-nvr._tcp.";
    static final long DISK_TOTAL = 500_000_000_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    public final String serial, mac;
    private final long bootTime = System.currentTimeMillis();
    private final HubApiStandIn cloud;
    private volatile HttpServer server;
    private volatile boolean running;
    private String deviceId, ownerId;

    private HubStandIn(HubApiStandIn cloud, UnaryOperator<String> lan) throws IOException {
        this.cloud = cloud;
        byte[] b = new byte[6];
        RANDOM.nextBytes(b);
        b[0] = (byte) ((b[0] & 0xfc) | 0x02);
        StringBuilder m = new StringBuilder(), s = new StringBuilder("DNXH");
        for (byte x : b) {
            m.append(m.length() == 0 ? "" : ":").append(String.format("%02x", x));
            s.append(String.format("%02X", x));
        }
        mac = m.toString();
        serial = s.toString();
        server = HttpServer.create(new InetSocketAddress(lan == null ? "127.0.0.1" : lan.apply(mac.replace(":", "")), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        running = true;
    }

    /** A hub on this machine, not yet paired, belonging to the given cloud API stand-in; lan gives its address. */
    public static HubStandIn start(ApiStandIn cloud, UnaryOperator<String> lan) throws IOException {
        return new HubStandIn(cloud.hubApi, lan);
    }

    public String getIp() {
        return server.getAddress().getAddress().getHostAddress();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** What the app does through PUT /device/pair. */
    public String pair(String pairingToken) {
        return cloud.pair(pairingToken, this);
    }

    /** The hub switched off: it stops answering, and the cloud sees it offline. */
    public void stop() {
        running = false;
        server.stop(0);
        cloud.stopped(this);
    }

    /** The hub switched on again after stop(): it answers at its address and port again, and the cloud sees it online. */
    public void restart() throws IOException {
        server = HttpServer.create(new InetSocketAddress(getIp(), getPort()), 0);
        server.createContext("/", this::serve);
        server.start();
        running = true;
    }

    boolean isRunning() {
        return running;
    }

    synchronized void paired(String deviceId, String ownerId) {
        this.deviceId = deviceId;
        this.ownerId = ownerId;
    }

    /** The hub's own facts, as it reports them to the cloud and on GET /device. */
    JsonObject report() {
        long now = System.currentTimeMillis();
        return o("version", "1.0.0", "ip", getIp(), "port", String.valueOf(getPort()),
                "network_type", "ethernet", "time_zone", TimeZone.getDefault().getID(), "time", now, "up_time", (now - bootTime) / 1000,
                "disk_total", DISK_TOTAL);
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
            if (route.equals("GET /device")) {
                out = report();
                out.addProperty("port", getPort());
                synchronized (this) {
                    out.addProperty("id", deviceId);
                    out.addProperty("owner_id", ownerId);
                }
                out.addProperty("serial", serial);
                out.addProperty("mac_address", mac);
                out.addProperty("model", "NVR-4");
                out.addProperty("manufacturer", "Drarinex");
                out.addProperty("sleep", false);
            } else if (route.equals("PUT /device/pair")) {
                JsonElement body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                out = o("device_id", pair(body.isJsonObject() ? str(body.getAsJsonObject(), "pairing_token") : null));
            } else {
                throw new Fail(404, "NotFound", "No route " + route);
            }
        } catch (Fail f) {
            status = f.status;
            out = o("meta", o("code", f.status, "error_type", f.type, "error_detail", f.getMessage()));
        } catch (RuntimeException e) {
            status = 400;
            out = o("meta", o("code", 400, "error_type", "BadRequest", "error_detail", String.valueOf(e)));
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
