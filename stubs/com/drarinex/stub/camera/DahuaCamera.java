/*
 * Stand-in for a Dahua IP camera on the phone's LAN, for runs and tests on this machine: an ONVIF camera (OnvifDevice)
 * that also answers
 *  - Dahua's DHIP discovery (a 32-byte "DHIP" header and one line of JSON, multicast to 239.255.255.251:37810 on this
 *    machine's loopback interface, where the host's part sends it, from its own network; the reply goes from its
 *    address to the sender): DHDiscover.search
 *    gets client.notifyDevInfo with its serial number, type, initialisation state and IPv4 settings; DevInit.account
 *    initialises it (the account's sealed content can't be opened here, so the admin password becomes "admin", the
 *    one the app goes on with after an activation); DHDiscover.setConfig asks for the admin's digest
 *    (MD5(user:random:MD5(user:realm:password))) against a random it gives, then turns DHCP on or off (with DHCP on the
 *    camera takes the address the router's DHCP gives, a new one);
 *  - its CGI on port 80 behind HTTP Digest (realm "Login to <serial>"): userManager.cgi modifyPassword (name, pwd,
 *    pwdOld) and configManager.cgi setConfig (every Key=value kept; UserGlobal.OnvifLoginCheck=false lets ONVIF calls
 *    through without a token), each answering "OK" or "Error".
 * State: whether it is initialised, the web admin's password, DHCP and address, the settings each setConfig left, and
 * the ONVIF users (at first admin with the web password). Start: DahuaCamera.start(ip, mac, serial, model, dhcpLease)
 * for a camera fresh from the box (static address ip, not initialised), then initialised(password) / dhcp() for one
 * set up before.
 */
package com.drarinex.stub.camera;

import com.drarinex.stub.camera.DeviceWeb.Reply;
import com.drarinex.stub.camera.DeviceWeb.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.UnaryOperator;

public final class DahuaCamera extends OnvifDevice {
    static final String SEARCH_GROUP = "239.255.255.251";
    static final int SEARCH_PORT = 37810;

    public final String serial;
    private final UnaryOperator<String> dhcpLease;
    private boolean initialised;
    private String password = "";
    private boolean dhcp;
    private String random;
    private final Map<String, String> config = new LinkedHashMap<>();
    private MulticastSocket search;

    private DahuaCamera(String ip, String mac, String serial, String model, UnaryOperator<String> dhcpLease) {
        super(ip, mac, serial, model);
        this.serial = serial;
        this.dhcpLease = dhcpLease;
    }

    /**
     * Starts a camera fresh from the box at its static address ip with this MAC (12 hex digits), serial number and model;
     * dhcpLease gives it an address on the network for its MAC when it turns DHCP on.
     */
    public static DahuaCamera start(String ip, String mac, String serial, String model, UnaryOperator<String> dhcpLease)
            throws IOException {
        DahuaCamera camera = new DahuaCamera(ip, mac, serial, model, dhcpLease);
        camera.open();
        camera.search = new MulticastSocket(null);
        camera.search.setReuseAddress(true);
        camera.search.bind(new InetSocketAddress(SEARCH_PORT));
        camera.search.joinGroup(new InetSocketAddress(InetAddress.getByName(SEARCH_GROUP), SEARCH_PORT),
                NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
        thread("dahua search " + ip, camera::answerSearches);
        return camera;
    }

    /** Someone initialised the camera on its own page with this admin password (also the ONVIF admin's). */
    public synchronized DahuaCamera initialised(String password) {
        initialised = true;
        this.password = password;
        setUser("admin", password, "Administrator");
        return this;
    }

    /** Someone turned DHCP on on its own page: it takes an address from the router. */
    public synchronized DahuaCamera dhcp() throws IOException {
        dhcp = true;
        moveTo(dhcpLease.apply(mac));
        return this;
    }

    public synchronized String password() {
        return password;
    }

    public synchronized boolean isDhcp() {
        return dhcp;
    }

    /** The values the setConfig calls left, by key (e.g. "MotionDetect[0].Enable"). */
    public synchronized Map<String, String> config() {
        return new LinkedHashMap<>(config);
    }

    @Override
    public void stop() {
        super.stop();
        search.close();
    }

    private String realm() {
        return "Login to " + serial;
    }

    @Override
    protected synchronized Reply handle(Request request) {
        Map<String, String> accounts = new LinkedHashMap<>();
        if (initialised) {
            accounts.put("admin", password);
        }
        String user = web().authorized(request, realm(), accounts);
        if (user == null) {
            return web().challenge(realm());
        }
        Map<String, String> q = new LinkedHashMap<>(request.query);
        String action = q.remove("action");
        if (request.path.equals("/cgi-bin/userManager.cgi") && "modifyPassword".equals(action)) {
            if (!"admin".equals(q.get("name")) || !password.equals(q.get("pwdOld")) || q.get("pwd") == null
                    || q.get("pwd").isEmpty()) {
                return new Reply(200, "text/plain", "Error\r\n");
            }
            password = q.get("pwd");
            return new Reply(200, "text/plain", "OK\r\n");
        }
        if (request.path.equals("/cgi-bin/configManager.cgi") && "setConfig".equals(action) && !q.isEmpty()) {
            config.putAll(q);
            if (q.containsKey("UserGlobal.OnvifLoginCheck")) {
                loginCheck = Boolean.parseBoolean(q.get("UserGlobal.OnvifLoginCheck"));
            }
            return new Reply(200, "text/plain", "OK\r\n");
        }
        return new Reply(400, "text/plain", "Error\r\nBad Request!\r\n");
    }

    private void answerSearches() {
        byte[] buffer = new byte[20000];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                search.receive(packet);
                String text = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                if (packet.getLength() < 32 || !text.startsWith("DHIP", 4) || text.indexOf('{') < 0 || !onOwnNetwork(packet)) {
                    continue;
                }
                JsonObject message = JsonParser.parseString(text.substring(text.indexOf('{')).trim()).getAsJsonObject();
                JsonObject reply = answer(message);
                if (reply != null) {
                    byte[] json = (reply + "\n").getBytes(StandardCharsets.UTF_8);
                    ByteBuffer out = ByteBuffer.allocate(32 + json.length).order(ByteOrder.LITTLE_ENDIAN);
                    out.putInt(0x20).put("DHIP".getBytes(StandardCharsets.US_ASCII)).putLong(0)
                            .putInt(json.length).putInt(0).putInt(json.length).putInt(0).put(json);
                    discoveryReply.send(new DatagramPacket(out.array(), out.capacity(), packet.getSocketAddress()));
                }
            } catch (IOException | RuntimeException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    /** The reply to one DHIP message, or null when it is not for this camera. */
    private synchronized JsonObject answer(JsonObject message) throws IOException {
        String method = message.has("method") ? message.get("method").getAsString() : "";
        String to = message.has("mac") ? message.get("mac").getAsString() : "";
        JsonObject params = message.has("params") ? message.getAsJsonObject("params") : new JsonObject();
        JsonObject result = new JsonObject();
        if (method.equals("DHDiscover.search")) {
            return notifyDevInfo();
        }
        if (!to.equalsIgnoreCase(dahuaMac())) {
            return null;
        }
        result.addProperty("mac", dahuaMac());
        result.addProperty("method", method);
        JsonObject out = new JsonObject();
        result.add("params", out);
        if (method.equals("DevInit.account")) {
            out.addProperty("result", !initialised);
            if (!initialised) {
                initialised("admin");
            }
        } else if (method.equals("DHDiscover.setConfig")) {
            String signed = params.has("password") ? params.get("password").getAsString() : "";
            String user = params.has("userName") ? params.get("userName").getAsString() : "";
            if (random == null || signed.isEmpty() || !initialised || !user.equals("admin")
                    || !signed.equalsIgnoreCase(DeviceWeb.md5(user + ":" + random + ":"
                    + DeviceWeb.md5(user + ":" + realm() + ":" + password).toUpperCase(Locale.ROOT)))) {
                random = String.valueOf(ThreadLocalRandom.current().nextLong(100000000L, 999999999L));
                out.addProperty("encryption", "Default");
                out.addProperty("random", random);
                out.addProperty("realm", realm());
                out.addProperty("result", false);
                return result;
            }
            random = null;
            boolean wantDhcp = params.getAsJsonObject("deviceConfig").getAsJsonObject("IPv4Address").get("DhcpEnable")
                    .getAsBoolean();
            out.addProperty("result", true);
            if (wantDhcp && !dhcp) {
                dhcp();
            }
            dhcp = wantDhcp;
        } else {
            return null;
        }
        return result;
    }

    private JsonObject notifyDevInfo() {
        JsonObject ipv4 = new JsonObject();
        ipv4.addProperty("DefaultGateway", ip.substring(0, ip.lastIndexOf('.')) + ".1");
        ipv4.addProperty("DhcpEnable", dhcp);
        ipv4.addProperty("IPAddress", ip);
        ipv4.addProperty("SubnetMask", "255.255.255.0");
        JsonObject info = new JsonObject();
        info.addProperty("DeviceType", model);
        info.add("IPv4Address", ipv4);
        // 149 is how the camera tells it waits to be initialised.
        info.addProperty("Init", initialised ? 0 : 149);
        info.addProperty("SerialNo", serial);
        JsonObject params = new JsonObject();
        params.add("deviceInfo", info);
        JsonObject notify = new JsonObject();
        notify.addProperty("mac", dahuaMac());
        notify.addProperty("method", "client.notifyDevInfo");
        notify.add("params", params);
        return notify;
    }

    /** The MAC as the camera writes it: lower case, colons. */
    public String dahuaMac() {
        return mac.toLowerCase(Locale.ROOT).replaceAll("(..)(?!$)", "$1:");
    }
}
