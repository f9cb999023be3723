/*
 * Stand-in for an ONVIF network camera (Profile S) on the phone's LAN, for runs and tests on this machine. It listens on
 * its own loopback address (the host's Wi-Fi network gives it one) and answers
 *  - the WS-Discovery probe for network video transmitters (multicast 239.255.255.250:3702 on this machine's loopback
 *    interface, where the host's part sends it) from its own network (the /24 of its address; its discovery datagrams
 *    answer only there) with a ProbeMatch naming its device service;
 *  - its device service (http://ip/onvif/device_service: GetSystemDateAndTime, GetHostname, GetCapabilities, GetUsers,
 *    CreateUsers, SetUser) and media service (http://ip/onvif/media_service: GetProfiles, GetStreamUri), SOAP 1.2 with
 *    WS-Security UsernameToken password digests checked against its ONVIF users; a wrong or unknown user gets the
 *    ter:NotAuthorized fault (HTTP 400), as do calls without a token but the pre-authentication ones, unless the login
 *    check is off (a Dahua setting); the app sends no PTZ call, so it has no PTZ service;
 *  - its RTSP endpoint (rtsp://ip:554/Streaming/Channels/101, the stream uri it gives): OPTIONS, and with Digest
 *    credentials of an ONVIF user DESCRIBE (SDP of one JPEG video track), SETUP, PLAY, PAUSE, GET_PARAMETER, TEARDOWN,
 *    keeping each session's state; a session set up interleaved over TCP gets its video there while it plays
 *    (RTP/JPEG, RFC 2435, five frames a second).
 * State: the ONVIF users (user name, password, level), its host name, the RTSP sessions. The Dahua and Hikvision camera
 * stand-ins are built on it. Start: OnvifDevice.start(ip, mac, name, model, user, password).
 */
package com.drarinex.stub.camera;

import com.drarinex.stub.camera.DeviceWeb.Reply;
import com.drarinex.stub.camera.DeviceWeb.Request;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class OnvifDevice implements AutoCloseable {
    static final String DISCOVERY_GROUP = "239.255.255.250";
    static final int DISCOVERY_PORT = 3702;
    public static final int RTSP_PORT = 554;
    public static final String PROFILE = "Profile_1";
    static final String STREAM_PATH = "/Streaming/Channels/101";
    static final int FRAME_WIDTH = 320;
    static final int FRAME_HEIGHT = 240;

    /** 12 upper-case hex digits. */
    public final String mac;
    public final String model;
    protected volatile String ip;
    protected volatile boolean running = true;
    /** Whether ONVIF calls without a UsernameToken are taken (Dahua's OnvifLoginCheck off). */
    protected boolean loginCheck = true;
    /** Whether ONVIF is on: off, the camera ignores discovery probes and ONVIF calls. */
    protected boolean onvif = true;

    private String name;
    /** ONVIF user name to {password, user level}. */
    private final Map<String, String[]> users = new LinkedHashMap<>();
    /** RTSP session id to its state: READY, PLAYING or PAUSED. */
    private final Map<String, String> rtspSessions = new LinkedHashMap<>();
    /** RTSP session id to the interleaved channel its video goes on, and to the PLAY whose video is being sent. */
    private final Map<String, Integer> rtspChannels = new LinkedHashMap<>();
    private final Map<String, Object> rtspPlays = new LinkedHashMap<>();

    private DeviceWeb web;
    private DeviceWeb rtsp;
    private MulticastSocket discovery;
    /** Bound to its address: its discovery answers come from there. */
    protected DatagramSocket discoveryReply;

    protected OnvifDevice(String ip, String mac, String name, String model) {
        this.ip = ip;
        this.mac = mac.toUpperCase();
        this.name = name;
        this.model = model;
    }

    /** Starts an ONVIF camera at ip (its address on the host's network) with this MAC, host name, model and one administrator. */
    public static OnvifDevice start(String ip, String mac, String name, String model, String user, String password)
            throws IOException {
        OnvifDevice device = new OnvifDevice(ip, mac, name, model);
        device.setUser(user, password, "Administrator");
        device.open();
        return device;
    }

    /** Starts listening on its address: web (port 80), RTSP and the WS-Discovery group. */
    protected void open() throws IOException {
        web = new DeviceWeb(ip, 80, "HTTP/1.1", this::http);
        rtsp = new DeviceWeb(ip, RTSP_PORT, "RTSP/1.0", this::rtsp);
        discoveryReply = new DatagramSocket(new InetSocketAddress(ip, 0));
        if (discovery == null) {
            discovery = new MulticastSocket(null);
            discovery.setReuseAddress(true);
            discovery.bind(new InetSocketAddress(DISCOVERY_PORT));
            discovery.joinGroup(new InetSocketAddress(InetAddress.getByName(DISCOVERY_GROUP), DISCOVERY_PORT),
                    NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
            thread("discovery " + ip, this::answerProbes);
        }
    }

    /** The camera takes a new address (as from the router's DHCP): its servers move there. */
    protected void moveTo(String newIp) throws IOException {
        web.stop();
        rtsp.stop();
        discoveryReply.close();
        ip = newIp;
        open();
    }

    public void stop() {
        running = false;
        web.stop();
        rtsp.stop();
        discovery.close();
        discoveryReply.close();
    }

    @Override
    public void close() {
        stop();
    }

    /** The camera's web server (port 80), for the makers' interfaces to check Digest credentials. */
    protected DeviceWeb web() {
        return web;
    }

    public String ip() {
        return ip;
    }

    public synchronized String name() {
        return name;
    }

    /** The ONVIF user's password, or null when there is no such user. */
    public synchronized String onvifPassword(String user) {
        String[] account = users.get(user);
        return account == null ? null : account[0];
    }

    /** An ONVIF user as someone set it on the camera's own page. */
    public synchronized void setUser(String user, String password, String level) {
        users.put(user, new String[] {password, level});
    }

    /** The RTSP sessions and their states (READY, PLAYING, PAUSED). */
    public synchronized Map<String, String> rtspSessions() {
        return new LinkedHashMap<>(rtspSessions);
    }

    public String streamUri() {
        return "rtsp://" + ip + ":" + RTSP_PORT + STREAM_PATH;
    }

    /** What the camera's web server answers besides ONVIF (the makers' own interfaces): nothing here. */
    protected Reply handle(Request request) throws IOException {
        return new Reply(404, "text/plain", "Not Found");
    }

    private Reply http(Request request) throws IOException {
        if (request.path.startsWith("/onvif/")) {
            synchronized (this) {
                return onvif ? soap(request) : new Reply(404, "text/plain", "Not Found");
            }
        }
        return handle(request);
    }

    // ONVIF

    private Reply soap(Request request) {
        Matcher start = Pattern.compile("<(?:[\\w-]+:)?Body[^>]*>").matcher(request.body);
        Matcher op = Pattern.compile("^\\s*<(?:[\\w-]+:)?(\\w+)").matcher(request.body);
        if (!"POST".equals(request.method) || !start.find() || !op.region(start.end(), request.body.length()).find()) {
            return fault("ter:InvalidArgVal", "Not a SOAP request");
        }
        String header = request.body.substring(0, start.start());
        String body = request.body.substring(start.end());
        String operation = op.group(1);
        String user = element(header, "Username");
        if (user != null ? !validToken(header, user)
                : loginCheck && !operation.matches("GetSystemDateAndTime|GetHostname|GetCapabilities")) {
            return fault("ter:NotAuthorized", "Sender not Authorized");
        }
        switch (operation) {
            case "GetSystemDateAndTime": {
                ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
                return ok("<tds:GetSystemDateAndTimeResponse><tds:SystemDateAndTime><tt:DateTimeType>NTP</tt:DateTimeType>"
                        + "<tt:DaylightSavings>false</tt:DaylightSavings><tt:UTCDateTime><tt:Time><tt:Hour>" + now.getHour()
                        + "</tt:Hour><tt:Minute>" + now.getMinute() + "</tt:Minute><tt:Second>" + now.getSecond()
                        + "</tt:Second></tt:Time><tt:Date><tt:Year>" + now.getYear() + "</tt:Year><tt:Month>"
                        + now.getMonthValue() + "</tt:Month><tt:Day>" + now.getDayOfMonth() + "</tt:Day></tt:Date>"
                        + "</tt:UTCDateTime></tds:SystemDateAndTime></tds:GetSystemDateAndTimeResponse>");
            }
            case "GetHostname":
                return ok("<tds:GetHostnameResponse><tds:HostnameInformation><tt:FromDHCP>false</tt:FromDHCP><tt:Name>"
                        + escape(name) + "</tt:Name></tds:HostnameInformation></tds:GetHostnameResponse>");
            case "GetCapabilities":
                return ok("<tds:GetCapabilitiesResponse><tds:Capabilities><tt:Device><tt:XAddr>http://" + ip
                        + "/onvif/device_service</tt:XAddr></tt:Device><tt:Media><tt:XAddr>http://" + ip
                        + "/onvif/media_service</tt:XAddr><tt:StreamingCapabilities><tt:RTP_RTSP_TCP>true</tt:RTP_RTSP_TCP>"
                        + "</tt:StreamingCapabilities></tt:Media></tds:Capabilities></tds:GetCapabilitiesResponse>");
            case "GetProfiles":
                return ok("<trt:GetProfilesResponse><trt:Profiles token=\"" + PROFILE + "\" fixed=\"true\"><tt:Name>MainStream"
                        + "</tt:Name></trt:Profiles></trt:GetProfilesResponse>");
            case "GetStreamUri":
                if (!PROFILE.equals(element(body, "ProfileToken"))) {
                    return fault("ter:InvalidArgVal", "No such profile");
                }
                return ok("<trt:GetStreamUriResponse><trt:MediaUri><tt:Uri>" + streamUri() + "</tt:Uri>"
                        + "<tt:InvalidAfterConnect>false</tt:InvalidAfterConnect><tt:InvalidAfterReboot>false"
                        + "</tt:InvalidAfterReboot><tt:Timeout>PT0S</tt:Timeout></trt:MediaUri></trt:GetStreamUriResponse>");
            case "GetUsers": {
                StringBuilder list = new StringBuilder("<tds:GetUsersResponse>");
                for (Map.Entry<String, String[]> u : users.entrySet()) {
                    list.append("<tds:User><tt:Username>").append(escape(u.getKey())).append("</tt:Username><tt:UserLevel>")
                            .append(u.getValue()[1]).append("</tt:UserLevel></tds:User>");
                }
                return ok(list.append("</tds:GetUsersResponse>").toString());
            }
            case "CreateUsers":
            case "SetUser": {
                String name = element(body, "Username");
                String password = element(body, "Password");
                if (name == null || password == null) {
                    return fault("ter:InvalidArgVal", "User name and password needed");
                }
                if (operation.equals("CreateUsers") == users.containsKey(name)) {
                    return fault(users.containsKey(name) ? "ter:UsernameClash" : "ter:UsernameMissing", "User " + name);
                }
                String level = element(body, "UserLevel");
                users.put(name, new String[] {password, level != null ? level : "User"});
                return ok("<tds:" + operation + "Response/>");
            }
            default:
                return fault("ter:ActionNotSupported", operation + " is not supported");
        }
    }

    /** Whether the request's UsernameToken is this user's: Base64(SHA1(nonce + created + password)). */
    private boolean validToken(String xml, String user) {
        String[] account = users.get(user);
        String nonce = element(xml, "Nonce");
        String created = element(xml, "Created");
        if (account == null || nonce == null || created == null) {
            return false;
        }
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(Base64.getMimeDecoder().decode(nonce));
            sha1.update(created.getBytes(StandardCharsets.UTF_8));
            sha1.update(account[0].getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(sha1.digest()).equals(element(xml, "Password"));
        } catch (NoSuchAlgorithmException | IllegalArgumentException e) {
            return false;
        }
    }

    private static Reply ok(String body) {
        return new Reply(200, "application/soap+xml; charset=utf-8", envelope(body));
    }

    private static Reply fault(String subcode, String reason) {
        return new Reply(400, "application/soap+xml; charset=utf-8", envelope("<SOAP-ENV:Fault><SOAP-ENV:Code>"
                + "<SOAP-ENV:Value>SOAP-ENV:Sender</SOAP-ENV:Value><SOAP-ENV:Subcode><SOAP-ENV:Value>" + subcode
                + "</SOAP-ENV:Value></SOAP-ENV:Subcode></SOAP-ENV:Code><SOAP-ENV:Reason><SOAP-ENV:Text xml:lang=\"en\">"
                + escape(reason) + "</SOAP-ENV:Text></SOAP-ENV:Reason></SOAP-ENV:Fault>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope"
                + " xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\" xmlns:trt=\"http://www.onvif.org/ver10/media/wsdl\""
                + " xmlns:tt=\"http://www.onvif.org/ver10/schema\" xmlns:ter=\"http://www.onvif.org/ver10/error\">"
                + "<SOAP-ENV:Body>" + body + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    /** The text of the first element with this local name, unescaped; null if there is none. */
    static String element(String xml, String name) {
        Matcher m = Pattern.compile("<(?:[\\w-]+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
        return m.find() ? m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
    }

    /** Whether a datagram came from the camera's own network (the /24 of its address): runs side by side have their own. */
    protected boolean onOwnNetwork(DatagramPacket packet) {
        return sameNetwork(ip, packet);
    }

    /** Whether a datagram came from the /24 of the address. */
    static boolean sameNetwork(String ip, DatagramPacket packet) {
        return packet.getAddress().getHostAddress().startsWith(ip.substring(0, ip.lastIndexOf('.') + 1));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // WS-Discovery

    private void answerProbes() {
        byte[] buffer = new byte[65535];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                discovery.receive(packet);
                String probe = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                String id = element(probe, "MessageID");
                if (!probe.contains("Probe>") || probe.contains("ProbeMatch") || !probe.contains("NetworkVideoTransmitter")
                        || id == null || !onOwnNetwork(packet)) {
                    continue;
                }
                byte[] reply;
                synchronized (this) {
                    if (!onvif) {
                        continue;
                    }
                    reply = probeMatch(id).getBytes(StandardCharsets.UTF_8);
                }
                discoveryReply.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private String probeMatch(String relatesTo) {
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
                + "<d:Scopes>onvif://www.onvif.org/Profile/Streaming onvif://www.onvif.org/type/video_encoder"
                + " onvif://www.onvif.org/name/" + name.replace(" ", "%20") + " onvif://www.onvif.org/hardware/" + model
                + "</d:Scopes><d:XAddrs>http://" + ip + "/onvif/device_service</d:XAddrs>"
                + "<d:MetadataVersion>1</d:MetadataVersion></d:ProbeMatch></d:ProbeMatches></e:Body></e:Envelope>";
    }

    /** The camera's ONVIF endpoint name, from its MAC. */
    public String urn() {
        return "urn:uuid:" + UUID.nameUUIDFromBytes(mac.getBytes(StandardCharsets.US_ASCII));
    }

    // RTSP

    private synchronized Reply rtsp(Request request) {
        if (request.method.equals("OPTIONS")) {
            return new Reply(200, "", "").header("Public", "OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE, GET_PARAMETER, TEARDOWN");
        }
        Map<String, String> passwords = new LinkedHashMap<>();
        users.forEach((user, account) -> passwords.put(user, account[0]));
        if (rtsp.authorized(request, model, passwords) == null) {
            return rtsp.challenge(model);
        }
        if (!request.path.matches("rtsp://[^/]+" + STREAM_PATH + "(/.*)?")) {
            return new Reply(404, "", "");
        }
        String session = request.header("Session") == null ? null : request.header("Session").split(";")[0];
        switch (request.method) {
            case "DESCRIBE":
                return new Reply(200, "application/sdp", "v=0\r\no=- 0 0 IN IP4 " + ip + "\r\ns=" + name + "\r\nc=IN IP4 0.0.0.0"
                        + "\r\nt=0 0\r\na=control:*\r\nm=video 0 RTP/AVP 26\r\na=control:trackID=1\r\n")
                        .header("Content-Base", streamUri() + "/");
            case "SETUP":
                if (session == null) {
                    session = Long.toHexString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
                }
                rtspSessions.put(session, "READY");
                Matcher interleaved = Pattern.compile("TCP.*interleaved=(\\d+)").matcher(String.valueOf(request.header("Transport")));
                if (interleaved.find()) {
                    rtspChannels.put(session, Integer.parseInt(interleaved.group(1)));
                }
                return new Reply(200, "", "").header("Session", session + ";timeout=60")
                        .header("Transport", request.header("Transport") == null ? "RTP/AVP/TCP;unicast;interleaved=0-1"
                                : request.header("Transport"));
            case "PLAY":
            case "PAUSE":
            case "GET_PARAMETER":
            case "TEARDOWN":
                if (session == null || !rtspSessions.containsKey(session)) {
                    return new Reply(454, "", "");
                }
                Reply reply = new Reply(200, "", "").header("Session", session);
                if (request.method.equals("TEARDOWN")) {
                    rtspSessions.remove(session);
                    rtspChannels.remove(session);
                    rtspPlays.remove(session);
                } else if (request.method.equals("PLAY") && !"PLAYING".equals(rtspSessions.put(session, "PLAYING"))
                        && rtspChannels.containsKey(session)) {
                    Object play = new Object();
                    rtspPlays.put(session, play);
                    String id = session;
                    reply.then(out -> video(id, play, out));
                } else if (request.method.equals("PAUSE")) {
                    rtspSessions.put(session, "PAUSED");
                    rtspPlays.remove(session);
                }
                return reply;
            default:
                return new Reply(405, "", "");
        }
    }

    /** The session's video while this PLAY lasts: RTP/JPEG packets on its interleaved channel, five frames a second. */
    private void video(String session, Object play, OutputStream out) throws IOException {
        int channel;
        synchronized (this) {
            channel = rtspChannels.get(session);
        }
        int ssrc = session.hashCode();
        for (int frame = 0, seq = 0; ; frame++) {
            synchronized (this) {
                if (!running || rtspPlays.get(session) != play) {
                    return;
                }
            }
            byte[][] jpeg = frame(frame);
            for (int offset = 0; offset < jpeg[1].length; ) {
                int size = Math.min(1400, jpeg[1].length - offset);
                ByteArrayOutputStream packet = new ByteArrayOutputStream();
                DataOutputStream rtp = new DataOutputStream(packet);
                rtp.writeByte(0x80);
                rtp.writeByte((offset + size == jpeg[1].length ? 0x80 : 0) | 26);
                rtp.writeShort(seq++);
                rtp.writeInt(frame * 18000);
                rtp.writeInt(ssrc);
                // JPEG header: type-specific, fragment offset, type 1 (4:2:0), Q 255 (tables in-band), size / 8
                rtp.writeInt(offset);
                rtp.write(new byte[] {1, (byte) 255, (byte) (FRAME_WIDTH / 8), (byte) (FRAME_HEIGHT / 8)});
                if (offset == 0) {
                    rtp.writeInt(jpeg[0].length);
                    rtp.write(jpeg[0]);
                }
                rtp.write(jpeg[1], offset, size);
                offset += size;
                synchronized (out) {
                    out.write(new byte[] {'$', (byte) channel, (byte) (packet.size() >> 8), (byte) packet.size()});
                    packet.writeTo(out);
                    out.flush();
                }
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A frame of the camera's picture (a shade that moves on each frame) as RTP/JPEG carries it: its quantization
     * tables and its scan, from a baseline 4:2:0 JPEG. */
    private static byte[][] frame(int n) throws IOException {
        BufferedImage image = new BufferedImage(FRAME_WIDTH, FRAME_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((n % 50) / 50f, 0.5f, 0.8f)));
        g.fillRect(0, 0, FRAME_WIDTH, FRAME_HEIGHT);
        g.dispose();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", file);
        byte[] jpeg = file.toByteArray();
        ByteArrayOutputStream tables = new ByteArrayOutputStream();
        for (int i = 2; i + 4 <= jpeg.length; ) {
            int marker = jpeg[i + 1] & 0xff;
            int length = (jpeg[i + 2] & 0xff) << 8 | jpeg[i + 3] & 0xff;
            if (marker == 0xdb) {
                for (int t = i + 4; t < i + 2 + length; t += 65) {
                    tables.write(jpeg, t + 1, 64);
                }
            } else if (marker == 0xda) {
                return new byte[][] {tables.toByteArray(), Arrays.copyOfRange(jpeg, i + 2 + length, jpeg.length - 2)};
            }
            i += 2 + length;
        }
        throw new IOException("no scan in the JPEG");
    }

    static void thread(String name, Runnable body) {
        Thread t = new Thread(body, "Camera " + name);
        t.setDaemon(true);
        t.start();
    }
}
