/*
 * Stand-in for an IP camera on the phone's LAN, for runs and tests on this machine: a Foscam-based camera as the
 * app's own Wi-Fi and PoE cameras are, and as Foscam's are. It listens on its own loopback address (the host's
 * Wi-Fi network gives it one) and answers
 *  - the Foscam search (a "MO_I" datagram to UDP port 10000 of the subnet's broadcast address, so only its own
 *    network's) with its id (MAC), name, address, web port and P2P UID, broadcast on this machine's loopback network;
 *  - the ONVIF WS-Discovery probe (multicast 239.255.255.250:3702, on this machine's loopback interface, where the
 *    host's part sends it) from its own network (the /24 of its address) with a ProbeMatch naming its device
 *    service on its web port;
 *  - its web interface on port 88: /cgi-bin/CGIProxy.fcgi?cmd=...&usr=...&pwd=... with a <CGI_Result> whose
 *    <result> is 0, -1 (unknown command) or -2 (wrong user or password); snapPicture2 answers a JPEG;
 *  - its P2P endpoint, logged in to the TUTK stand-in (com.tutk.IOTC) under its UID, where each request is the same
 *    query text on a line and each answer a 4-byte length and the body (the Foscam SDK stand-in talks to it so).
 * State: one account (admin with an empty password until the app changes it), the settings each setXxx command
 * leaves (getXxx answers them), the picture's mirror and flip, the device name, the infrared LED and its mode, preset
 * points (each a pan/tilt/zoom position), the pan, tilt and zoom (moving while a ptzMove or zoom command runs, until
 * ptzStopRun or zoomStop), the P2P port (its P2P endpoint moves there), a DST schedule, the restarts (rebootSystem:
 * it drops its P2P sessions), the installed system and app images (fwUpgrade with the image's text installs one),
 * and what its sensor sees: a plain picture whose colour it is told. Its video (getVideoFrame) is that picture as
 * H.264, one access unit a call; its audio (getAudioFrame) what its microphone heard since (a quiet room). Its speaker
 * plays two-way talk: a P2P session opens talk (openTalk), sends the phone's PCM (talkData, base64) and closes it
 * (closeTalk, or the session ends); one session holds it at a time, and the camera counts the bytes it played. Its
 * main and sub streams send stream type 0 until set; setVideoStreamParam and setSubVideoStreamParam keep their
 * encoders' settings.
 * Start: LanCamera.start(ip, broadcast, mac, uid, model, wifi).
 */
package com.drarinex.stub.camera;

import com.drarinex.stub.api.HlsVideo;
import com.sun.net.httpserver.HttpServer;
import com.tutk.IOTC.IOTCAPIs;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class LanCamera {
    public static final int SEARCH_PORT = 10000;
    public static final int WEB_PORT = 88;
    /** Pan and tilt move this many degrees a second, zoom this many times a second. */
    static final double PTZ_SPEED = 30, ZOOM_SPEED = 1;
    static final String DISCOVERY_GROUP = "239.255.255.250";
    static final int DISCOVERY_PORT = 3702;
    private static final String LOOPBACK_BROADCAST = "127.255.255.255";

    public final String ip;
    /** 12 upper-case hex digits. */
    public final String mac;
    public final String uid;
    /** Product name, e.g. FI9900P. */
    public final String model;
    private final boolean wifi;

    private String user = "admin";
    private String password = "";
    private boolean infraLed;
    private int rgb = 0x406080;
    private final Map<String, Map<String, String>> settings = new HashMap<>();
    /** Preset points by name, each a pan, tilt and zoom position. */
    private final Map<String, double[]> presets = new LinkedHashMap<>();
    /** Pan, tilt (degrees) and zoom (times) as they were at moved, and the speeds each changes with since. */
    private final double[] position = {0, 0, 1}, moving = new double[3];
    private long moved = System.currentTimeMillis();
    private int restarts;
    private int frames;
    private long heard = System.currentTimeMillis();
    /** The P2P session whose talk the speaker plays (null: talk closed), and the talk bytes played. */
    private Object talker;
    private long talkPlayed;
    /** Installed images' versions: "firmware" (the system, devInfo's hardwareVer) and "app" (firmwareVer). */
    private final Map<String, String> versions = new HashMap<>(Map.of("firmware", "1.12.5.2", "app", "2.11.1.120"));

    private final HttpServer web;
    private final DatagramSocket search;
    private final MulticastSocket discovery;
    private final DatagramSocket discoveryReply;
    private volatile ServerSocket p2p;
    private final List<Socket> p2pClients = new ArrayList<>();
    private volatile boolean running = true;

    private LanCamera(String ip, String broadcast, String mac, String uid, String model, boolean wifi) throws IOException {
        this.ip = ip;
        this.mac = mac.toUpperCase();
        this.uid = uid;
        this.model = model;
        this.wifi = wifi;
        put("DevName", "devName", model);
        put("MotionDetectConfig", "isEnable", "0", "linkage", "0", "snapInterval", "2", "sensitivity", "1",
                "triggerInterval", "0", "isMovAlarmEnable", "1", "isPirAlarmEnable", "0");
        put("MotionDetectConfig1", "isEnable", "0", "linkage", "0", "snapInterval", "2", "sensitivity1", "1",
                "triggerInterval", "0", "isMovAlarmEnable", "1", "isPirAlarmEnable", "0");
        put("OSDSetting", "isEnableTimeStamp", "1", "isEnableDevName", "1", "dispPos", "0", "isEnableOSDMask", "0");
        put("WifiSetting", "isEnable", "0", "isUseWifi", "0", "ssid", "", "encryptType", "0", "psk", "");
        put("SystemTime", "timeSource", "0", "ntpServer", "time.nist.gov", "dateFormat", "0", "timeFormat", "1",
                "timeZone", "0", "isDst", "0", "dst", "0");
        put("AudioAlarmConfig", "isEnable", "1", "sensitivity", "1");
        put("PTZPrePointForSelfTest", "name", "");
        put("MirrorAndFlipSetting", "isMirror", "0", "isFlip", "0");
        put("InfraLedConfig", "mode", "0");
        put("PTZSelfTestMode", "mode", "0");
        put("MainVideoStreamType", "streamType", "0");
        put("SubVideoStreamType", "streamType", "0");
        put("ScheduleDstConfig", "dstStartMonth", "3", "dstStartWeek", "2", "dstStartWday", "0", "dstEndMonth", "11",
                "dstEndWeek", "1", "dstEndWday", "0");

        web = HttpServer.create(new InetSocketAddress(ip, WEB_PORT), 0);
        web.createContext("/", exchange -> {
            byte[] body;
            int status = 200;
            String type = "text/plain";
            if ("/cgi-bin/CGIProxy.fcgi".equals(exchange.getRequestURI().getPath())) {
                body = request(exchange.getRequestURI().getRawQuery());
                if (body.length > 2 && body[0] == (byte) 0xFF && body[1] == (byte) 0xD8) {
                    type = "image/jpeg";
                }
            } else {
                status = 404;
                body = "Not Found".getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        web.start();

        search = new DatagramSocket(null);
        search.setReuseAddress(true);
        search.setBroadcast(true);
        search.bind(new InetSocketAddress(broadcast, SEARCH_PORT));
        thread("search", this::answerSearches);

        discovery = new MulticastSocket(null);
        discovery.setReuseAddress(true);
        discovery.bind(new InetSocketAddress(DISCOVERY_PORT));
        discovery.joinGroup(new InetSocketAddress(InetAddress.getByName(DISCOVERY_GROUP), DISCOVERY_PORT),
                NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
        discoveryReply = new DatagramSocket(new InetSocketAddress(ip, 0));
        thread("discovery", this::answerProbes);

        p2p = new ServerSocket(0, 50, InetAddress.getByName(ip));
        thread("p2p", this::acceptP2P);
        IOTCAPIs.IOTC_Device_Login(uid, ip, p2p.getLocalPort());
    }

    /**
     * Starts a camera at ip (its address on the host's network, whose broadcast address is given) with this MAC
     * (12 hex digits), P2P UID and product name; wifi tells whether it has a Wi-Fi radio (a PoE camera has none).
     */
    public static LanCamera start(String ip, String broadcast, String mac, String uid, String model, boolean wifi)
            throws IOException {
        return new LanCamera(ip, broadcast, mac, uid, model, wifi);
    }

    public void stop() {
        running = false;
        IOTCAPIs.IOTC_Device_Logout(uid);
        web.stop(0);
        search.close();
        discovery.close();
        discoveryReply.close();
        try {
            p2p.close();
        } catch (IOException ignored) {
        }
        dropSessions();
    }

    private void dropSessions() {
        synchronized (p2pClients) {
            for (Socket client : p2pClients) {
                try {
                    client.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized String user() {
        return user;
    }

    public synchronized String password() {
        return password;
    }

    /** The account as someone set it on the camera's own page. */
    public synchronized void setAccount(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /** The values the last setXxx command left (Xxx as in the command, e.g. "WifiSetting"). */
    public synchronized Map<String, String> settings(String name) {
        return new LinkedHashMap<>(settings.getOrDefault(name, new LinkedHashMap<>()));
    }

    /** Where the camera looks: pan and tilt in degrees, zoom in times. */
    public synchronized double[] position() {
        move();
        return position.clone();
    }

    /** How many times the camera has restarted. */
    public synchronized int restarts() {
        return restarts;
    }

    /** Whether a session's two-way talk is open on the camera's speaker. */
    public synchronized boolean talkOpen() {
        return talker != null;
    }

    /** How many bytes of the phone's talk (16-bit PCM) the camera's speaker has played. */
    public synchronized long talkPlayed() {
        return talkPlayed;
    }

    /** What the camera's sensor sees: a plain picture of this colour (0xRRGGBB). */
    public synchronized void see(int rgb) {
        this.rgb = rgb;
    }

    private void put(String name, String... keysAndValues) {
        Map<String, String> values = settings.computeIfAbsent(name, k -> new LinkedHashMap<>());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
    }

    /** Answers one CGI request (its query text): the CGI_Result XML, or the JPEG of snapPicture2. */
    byte[] request(String rawQuery) {
        return request(rawQuery, null);
    }

    /** A request that came on a P2P session (null: on the web interface, which carries no talk). */
    synchronized byte[] request(String rawQuery, Object session) {
        Map<String, String> q = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        String cmd = q.remove("cmd");
        String usr = q.remove("usr");
        String pwd = q.remove("pwd");
        if (cmd == null) {
            return result(-1, null);
        }
        if (!user.equals(usr) || !password.equals(pwd)) {
            return result(-2, null);
        }
        Map<String, String> out = new LinkedHashMap<>();
        switch (cmd) {
            case "snapPicture2":
                return jpeg();
            case "getDevInfo":
                out.put("productName", model);
                out.put("serialNo", uid);
                out.put("devName", settings.get("DevName").get("devName"));
                out.put("mac", mac);
                out.put("firmwareVer", versions.get("app"));
                out.put("hardwareVer", versions.get("firmware"));
                break;
            case "getProductWifiType":
                out.put("wifiType", wifi ? "1" : "0");
                break;
            case "getProductAllInfo":
                out.put("modelName", model);
                out.put("wifiType", wifi ? "1" : "0");
                out.put("p2pFlag", "1");
                out.put("ptFlag", "1");
                out.put("audioFlag", "1");
                out.put("talkFlag", "1");
                out.put("onvifFlag", "1");
                out.put("appVer", versions.get("app"));
                break;
            case "getDevState":
                out.put("infraLedState", infraLed ? "1" : "0");
                out.put("motionDetectAlarm", "1".equals(settings.get("MotionDetectConfig").get("isEnable")) ? "1" : "0");
                break;
            case "openInfraLed":
            case "closeInfraLed":
                infraLed = "openInfraLed".equals(cmd);
                break;
            case "fwUpgrade": {
                // An image is "<model> <kind> <version>" (FirmwareStandIn's); one for another model is refused.
                String[] image = String.valueOf(q.get("image")).split(" ");
                if (image.length != 3 || !model.equals(image[0]) || !versions.containsKey(image[1])) {
                    return result(-1, null);
                }
                versions.put(image[1], image[2]);
                break;
            }
            case "mirrorVideo":
                settings.get("MirrorAndFlipSetting").put("isMirror", q.get("isMirror"));
                break;
            case "flipVideo":
                settings.get("MirrorAndFlipSetting").put("isFlip", q.get("isFlip"));
                break;
            case "changePassword":
                if (!user.equals(q.get("usrName")) || !password.equals(q.get("oldPwd")) || q.get("newPwd") == null) {
                    return result(-2, null);
                }
                password = q.get("newPwd");
                break;
            case "changeUserName":
                if (!user.equals(q.get("usrName")) || q.get("newUsrName") == null) {
                    return result(-2, null);
                }
                user = q.get("newUsrName");
                break;
            case "getWifiConfig":
                out.putAll(settings.get("WifiSetting"));
                break;
            case "getSystemTime": {
                // Its clock: UTC less its zone (seconds west), plus its DST shift (minutes) inside its DST schedule.
                Map<String, String> time = settings.get("SystemTime");
                out.putAll(time);
                LocalDateTime now = LocalDateTime.now(ZoneOffset.ofTotalSeconds(-Integer.parseInt(time.get("timeZone"))));
                LocalDateTime start = dstEdge(now.getYear(), "Start").atTime(2, 0), end = dstEdge(now.getYear(), "End").atTime(1, 0);
                if ("1".equals(time.get("isDst")) && (start.isBefore(end) ? !now.isBefore(start) && now.isBefore(end)
                        : !now.isBefore(start) || now.isBefore(end))) {
                    now = now.plusMinutes(Integer.parseInt(time.get("dst")));
                }
                out.put("year", String.valueOf(now.getYear()));
                out.put("mon", String.valueOf(now.getMonthValue()));
                out.put("day", String.valueOf(now.getDayOfMonth()));
                out.put("hour", String.valueOf(now.getHour()));
                out.put("minute", String.valueOf(now.getMinute()));
                out.put("sec", String.valueOf(now.getSecond()));
                break;
            }
            case "getVideoFrame":
                return video();
            case "getAudioFrame":
                return audio();
            case "openTalk":
                if (session == null || talker != null && talker != session) {
                    return result(-1, null);
                }
                talker = session;
                break;
            case "talkData":
                if (session == null || talker != session) {
                    return result(-1, null);
                }
                talkPlayed += Base64.getDecoder().decode(String.valueOf(q.get("data"))).length;
                break;
            case "closeTalk":
                if (talker == session) {
                    talker = null;
                }
                break;
            case "ptzAddPresetPoint":
                presets.putIfAbsent(q.get("name"), position());
                break;
            case "ptzDeletePresetPoint":
                presets.remove(q.get("name"));
                break;
            case "getPTZPresetPointList": {
                out.put("cnt", String.valueOf(presets.size()));
                int i = 0;
                for (String name : presets.keySet()) {
                    out.put("point" + i++, name);
                }
                break;
            }
            case "ptzGotoPresetPoint":
                if (!presets.containsKey(q.get("name"))) {
                    return result(-1, null);
                }
                move();
                System.arraycopy(presets.get(q.get("name")), 0, position, 0, 3);
                Arrays.fill(moving, 0);
                break;
            case "ptzMoveUp":
            case "ptzMoveDown":
            case "ptzMoveLeft":
            case "ptzMoveRight":
            case "ptzStopRun":
                move();
                moving[0] = cmd.equals("ptzMoveRight") ? PTZ_SPEED : cmd.equals("ptzMoveLeft") ? -PTZ_SPEED : 0;
                moving[1] = cmd.equals("ptzMoveUp") ? PTZ_SPEED : cmd.equals("ptzMoveDown") ? -PTZ_SPEED : 0;
                break;
            case "zoomIn":
            case "zoomOut":
            case "zoomStop":
                move();
                moving[2] = cmd.equals("zoomIn") ? ZOOM_SPEED : cmd.equals("zoomOut") ? -ZOOM_SPEED : 0;
                break;
            case "getP2PPort":
                out.put("p2pPort", String.valueOf(p2p.getLocalPort()));
                break;
            case "setP2PPort":
                try {
                    // The P2P service listens on the new port and tells the P2P server; sessions open stay.
                    ServerSocket old = p2p;
                    p2p = new ServerSocket(Integer.parseInt(q.get("p2pPort")), 50, InetAddress.getByName(ip));
                    old.close();
                    IOTCAPIs.IOTC_Device_Login(uid, ip, p2p.getLocalPort());
                } catch (IOException | RuntimeException e) {
                    return result(-1, null);
                }
                break;
            case "rebootSystem":
                // It answers, then restarts: its P2P sessions drop while it is down.
                restarts++;
                thread("reboot", () -> {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ignored) {
                    }
                    dropSessions();
                });
                break;
            default:
                if (cmd.startsWith("set") && cmd.length() > 3) {
                    settings.computeIfAbsent(cmd.substring(3), k -> new LinkedHashMap<>()).putAll(q);
                } else if (cmd.startsWith("get") && settings.containsKey(cmd.substring(3))) {
                    out.putAll(settings.get(cmd.substring(3)));
                } else {
                    return result(-1, null);
                }
        }
        return result(0, out);
    }

    /** The day of the year its DST schedule starts or ends ("Start", "End"): the week's (5: the last) weekday (0: Sunday) of the month. */
    private LocalDate dstEdge(int year, String edge) {
        Map<String, String> dst = settings.get("ScheduleDstConfig");
        int week = Integer.parseInt(dst.get("dst" + edge + "Week"));
        DayOfWeek day = DayOfWeek.of((Integer.parseInt(dst.get("dst" + edge + "Wday")) + 6) % 7 + 1);
        LocalDate month = LocalDate.of(year, Integer.parseInt(dst.get("dst" + edge + "Month")), 1);
        return month.with(week == 5 ? TemporalAdjusters.lastInMonth(day) : TemporalAdjusters.dayOfWeekInMonth(week, day));
    }

    private static byte[] result(int code, Map<String, String> values) {
        StringBuilder xml = new StringBuilder("<CGI_Result>\n    <result>").append(code).append("</result>\n");
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                xml.append("    <").append(e.getKey()).append('>').append(escape(e.getValue()))
                        .append("</").append(e.getKey()).append(">\n");
            }
        }
        return xml.append("</CGI_Result>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private byte[] jpeg() {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Pan, tilt and zoom brought to now from their speeds; each stops at its end (pan +-170, tilt -30..90, zoom 1..4). */
    private void move() {
        long now = System.currentTimeMillis();
        double seconds = (now - moved) / 1000.0;
        double[] min = {-170, -30, 1}, max = {170, 90, 4};
        for (int i = 0; i < 3; i++) {
            position[i] = Math.max(min[i], Math.min(max[i], position[i] + moving[i] * seconds));
        }
        moved = now;
    }

    /** The next picture of its video: what the sensor sees, as H.264 (Annex B), the size of its snapshots. */
    private byte[] video() {
        int r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, b = rgb & 0xFF;
        int y = (66 * r + 129 * g + 25 * b + 128 >> 8) + 16;
        int cb = (-38 * r - 74 * g + 112 * b + 128 >> 8) + 128;
        int cr = (112 * r - 94 * g - 18 * b + 128 >> 8) + 128;
        return HlsVideo.accessUnit(320, 180, frames++ & 0xFF, (plane, px, py) -> plane == 0 ? y : plane == 1 ? cb : cr);
    }

    /** What its microphone heard since it was last asked (a second at most), as 8 kHz 16-bit mono PCM: a quiet room. */
    private byte[] audio() {
        long now = System.currentTimeMillis();
        int samples = (int) Math.min(8000, (now - heard) * 8);
        heard = now;
        return new byte[samples * 2];
    }

    /**
     * The Foscam search: a "MO_I" operation 0 datagram gets the operation 1 reply, broadcast to the sender's port on
     * this machine's loopback network (127.255.255.255, loopback's one broadcast address: a /24's .255 is a plain
     * address there), so every search listening on that port hears it, as on a LAN; a phone on another network (a
     * run side by side) drops it, as the host's part does for its phone.
     */
    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                search.receive(packet);
                if (packet.getLength() < 6 || buffer[0] != 'M' || buffer[1] != 'O' || buffer[2] != '_' || buffer[3] != 'I'
                        || buffer[4] != 0 || buffer[5] != 0) {
                    continue;
                }
                byte[] reply = searchReply();
                search.send(new DatagramPacket(reply, reply.length, InetAddress.getByName(LOOPBACK_BROADCAST), packet.getPort()));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private synchronized byte[] searchReply() throws IOException {
        byte[] reply = new byte[108];
        System.arraycopy("MO_I".getBytes(StandardCharsets.US_ASCII), 0, reply, 0, 4);
        reply[4] = 1;
        reply[15] = (byte) (reply.length - 23);
        byte[] id = mac.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(id, 0, reply, 23, Math.min(id.length, 12));
        byte[] name = settings.get("DevName").get("devName").getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(name, 0, reply, 36, Math.min(name.length, 20));
        System.arraycopy(InetAddress.getByName(ip).getAddress(), 0, reply, 57, 4);
        reply[61] = (byte) 255;
        reply[62] = (byte) 255;
        reply[63] = (byte) 255;
        reply[85] = (byte) (WEB_PORT >> 8);
        reply[86] = (byte) WEB_PORT;
        byte[] p2pUid = uid.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(p2pUid, 0, reply, 87, Math.min(p2pUid.length, 20));
        return reply;
    }

    /** WS-Discovery: a Probe for network video transmitters gets a ProbeMatch from the camera's own address. */
    private void answerProbes() {
        byte[] buffer = new byte[65535];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                discovery.receive(packet);
                String probe = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                Matcher id = Pattern.compile("MessageID>([^<]*)<").matcher(probe);
                if (!probe.contains("Probe>") && !probe.contains("Probe ") || probe.contains("ProbeMatch")
                        || !probe.contains("NetworkVideoTransmitter") || !id.find()
                        || !OnvifDevice.sameNetwork(ip, packet)) {
                    continue;
                }
                byte[] reply = probeMatch(id.group(1)).getBytes(StandardCharsets.UTF_8);
                discoveryReply.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private synchronized String probeMatch(String relatesTo) {
        String name = settings.get("DevName").get("devName").replace(" ", "%20");
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:w=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
                + " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\">"
                + "<e:Header><w:MessageID>uuid:" + UUID.randomUUID() + "</w:MessageID>"
                + "<w:RelatesTo>" + relatesTo + "</w:RelatesTo>"
                + "<w:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/ProbeMatches</w:Action></e:Header>"
                + "<e:Body><d:ProbeMatches><d:ProbeMatch>"
                + "<w:EndpointReference><w:Address>" + urn() + "</w:Address></w:EndpointReference>"
                + "<d:Types>dn:NetworkVideoTransmitter</d:Types>"
                + "<d:Scopes>onvif://www.onvif.org/type/video_encoder onvif://www.onvif.org/name/" + name
                + " onvif://www.onvif.org/hardware/" + model + "</d:Scopes>"
                + "<d:XAddrs>http://" + ip + ":" + WEB_PORT + "/onvif/device_service</d:XAddrs>"
                + "<d:MetadataVersion>1</d:MetadataVersion></d:ProbeMatch></d:ProbeMatches></e:Body></e:Envelope>";
    }

    /** The camera's ONVIF endpoint name, from its MAC. */
    public String urn() {
        return "urn:uuid:" + UUID.nameUUIDFromBytes(mac.getBytes(StandardCharsets.US_ASCII));
    }

    private void acceptP2P() {
        while (running) {
            try {
                Socket client = p2p.accept();
                synchronized (p2pClients) {
                    p2pClients.add(client);
                }
                thread("p2p session", () -> serveP2P(client));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    /** One P2P session: a query line in, its length-prefixed answer out, until the client closes. */
    private void serveP2P(Socket client) {
        try (Socket socket = client) {
            InputStream in = socket.getInputStream();
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != '\n') {
                    line.write(b);
                    continue;
                }
                byte[] answer = request(line.toString(StandardCharsets.UTF_8), client);
                line.reset();
                out.writeInt(answer.length);
                out.write(answer);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (p2pClients) {
                p2pClients.remove(client);
            }
            synchronized (this) {
                if (talker == client) {
                    talker = null;
                }
            }
        }
    }

    private static void thread(String name, Runnable body) {
        Thread t = new Thread(body, "LanCamera " + name);
        t.setDaemon(true);
        t.start();
    }
}
