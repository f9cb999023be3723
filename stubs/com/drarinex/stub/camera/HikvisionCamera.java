/*
 * Stand-in for a Hikvision IP camera on the phone's LAN, for runs and tests on this machine: an ONVIF camera
 * (OnvifDevice, its ONVIF off until turned on over ISAPI) that also answers
 *  - SADP, Hikvision's search and set-up protocol (XML <Probe> datagrams multicast to 239.255.255.250:37020 on this
 *    machine's loopback interface, where the host's part sends them, from its own network; the <ProbeMatch> replies go
 *    to the same group,
 *    carrying the probe's Uuid): inquiry (serial number, model, MAC, ports, IPv4 settings, DHCP, activated),
 *    exchangecode (a new AES key, RSA-encrypted with the public key sent, base64 of its X.509 form), activate (the
 *    password AES-encrypted with that key, after the key itself) and update (network settings, with the password as
 *    base64 of its MD5);
 *  - ISAPI on port 80 behind HTTP Digest (realm: its model), once activated, user admin: GET and PUT
 *    /ISAPI/System/Network/Integrate (ONVIF on or off), PUT /ISAPI/Security/ONVIF/users (the ONVIF user), and every
 *    other PUT the app makes (motion detection, snapshot channels, FTP, event triggers, time) kept as sent.
 * State: activated and the admin password, DHCP, ONVIF on and its users, the ISAPI settings by path. Start:
 * HikvisionCamera.start(ip, mac, serial, model) for a camera fresh from the box (not activated, DHCP off).
 */
package com.drarinex.stub.camera;

import com.drarinex.stub.camera.DeviceWeb.Reply;
import com.drarinex.stub.camera.DeviceWeb.Request;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class HikvisionCamera extends OnvifDevice {
    static final String SADP_GROUP = "239.255.255.250";
    static final int SADP_PORT = 37020;

    public final String serial;
    private boolean activated;
    private String password;
    private boolean dhcp;
    /** The AES key of the last exchangecode, which the activation is encrypted with. */
    private String aesKey;
    private final Map<String, String> isapi = new LinkedHashMap<>();
    private MulticastSocket sadp;
    private MulticastSocket sadpReply;

    private HikvisionCamera(String ip, String mac, String serial, String model) {
        super(ip, mac, model, model);
        this.serial = serial;
        onvif = false;
    }

    /** Starts a camera fresh from the box at ip with this MAC (12 hex digits), serial number and model. */
    public static HikvisionCamera start(String ip, String mac, String serial, String model) throws IOException {
        HikvisionCamera camera = new HikvisionCamera(ip, mac, serial, model);
        camera.open();
        NetworkInterface loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
        camera.sadp = new MulticastSocket(null);
        camera.sadp.setReuseAddress(true);
        camera.sadp.bind(new InetSocketAddress(SADP_PORT));
        camera.sadp.joinGroup(new InetSocketAddress(InetAddress.getByName(SADP_GROUP), SADP_PORT), loopback);
        camera.sadpReply = new MulticastSocket(new InetSocketAddress(ip, 0));
        camera.sadpReply.setNetworkInterface(loopback);
        thread("sadp " + ip, camera::answerProbes);
        return camera;
    }

    public synchronized boolean isActivated() {
        return activated;
    }

    /** The admin password it was activated with; null before. */
    public synchronized String password() {
        return password;
    }

    public synchronized boolean isDhcp() {
        return dhcp;
    }

    public synchronized boolean isOnvifOn() {
        return onvif;
    }

    /** The body of the last PUT to this ISAPI path (e.g. "/ISAPI/System/Network/ftp"), or null. */
    public synchronized String isapi(String path) {
        return isapi.get(path);
    }

    @Override
    public void stop() {
        super.stop();
        sadp.close();
        sadpReply.close();
    }

    /** The MAC as the camera writes it: lower case, dashes. */
    public String sadpMac() {
        return mac.toLowerCase(Locale.ROOT).replaceAll("(..)(?!$)", "$1-");
    }

    @Override
    protected synchronized Reply handle(Request request) {
        Map<String, String> accounts = new LinkedHashMap<>();
        if (activated) {
            accounts.put("admin", password);
        }
        if (web().authorized(request, model, accounts) == null) {
            return web().challenge(model);
        }
        String integrate = "/ISAPI/System/Network/Integrate";
        if (request.method.equals("GET") && request.path.equals(integrate)) {
            return new Reply(200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Integrate version=\"2.0\""
                    + " xmlns=\"http://www.isapi.org/ver20/XMLSchema\"><ONVIF><enable>" + onvif + "</enable></ONVIF></Integrate>");
        }
        if (!request.method.equals("PUT") || !request.path.startsWith("/ISAPI/")) {
            return status(request, 404, 4, "Invalid Operation");
        }
        isapi.put(request.path, request.body);
        if (request.path.equals(integrate)) {
            String onvifPart = request.body.replaceFirst("(?s)^.*<ONVIF>", "");
            onvif = "true".equals(element(onvifPart, "enable"));
        } else if (request.path.equals("/ISAPI/Security/ONVIF/users")) {
            String user = element(request.body, "userName");
            String pwd = element(request.body, "password");
            if (user == null || pwd == null) {
                return status(request, 400, 6, "Invalid XML Content");
            }
            setUser(user, pwd, "Administrator");
        }
        return status(request, 200, 1, "OK");
    }

    private static Reply status(Request request, int http, int code, String text) {
        return new Reply(http, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus version=\"2.0\""
                + " xmlns=\"http://www.isapi.org/ver20/XMLSchema\"><requestURL>" + request.path + "</requestURL><statusCode>"
                + code + "</statusCode><statusString>" + text + "</statusString></ResponseStatus>");
    }

    // SADP

    private void answerProbes() {
        byte[] buffer = new byte[10000];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                sadp.receive(packet);
                String probe = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                String reply = probe.contains("<Probe>") && onOwnNetwork(packet) ? answer(probe) : null;
                if (reply != null) {
                    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
                    sadpReply.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(SADP_GROUP), SADP_PORT));
                }
            } catch (IOException | RuntimeException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    /** The ProbeMatch for one probe, or null when it is not for this camera. */
    private synchronized String answer(String probe) {
        String type = element(probe, "Types");
        String uuid = element(probe, "Uuid");
        if (type == null || uuid == null) {
            return null;
        }
        if (type.equalsIgnoreCase("inquiry")) {
            return match(uuid, type, "<DeviceType>" + model + "</DeviceType><DeviceDescription>" + model
                    + "</DeviceDescription><DeviceSN>" + serial + "</DeviceSN><CommandPort>8000</CommandPort>"
                    + "<HttpPort>80</HttpPort><MAC>" + sadpMac() + "</MAC><IPv4Address>" + ip + "</IPv4Address>"
                    + "<IPv4SubnetMask>255.255.255.0</IPv4SubnetMask><IPv4Gateway>" + ip.substring(0, ip.lastIndexOf('.'))
                    + ".1</IPv4Gateway><DHCP>" + dhcp + "</DHCP><Activated>" + activated + "</Activated>");
        }
        if (!sadpMac().equalsIgnoreCase(element(probe, "MAC"))) {
            return null;
        }
        try {
            switch (type.toLowerCase(Locale.ROOT)) {
                case "exchangecode": {
                    aesKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                            new X509EncodedKeySpec(Base64.getMimeDecoder().decode(element(probe, "Code")))));
                    return match(uuid, type, "<Result>success</Result><Code>"
                            + Base64.getEncoder().encodeToString(rsa.doFinal(aesKey.getBytes(StandardCharsets.UTF_8)))
                            + "</Code>");
                }
                case "activate": {
                    if (activated) {
                        return match(uuid, type, "<Result>hasActivated</Result>");
                    }
                    String plain = aesKey == null ? "" : new String(aes(Cipher.DECRYPT_MODE, aesKey,
                            Base64.getMimeDecoder().decode(element(probe, "Password"))), StandardCharsets.UTF_8)
                            .replace("\0", "");
                    if (!plain.startsWith(aesKey == null ? "-" : aesKey) || plain.length() <= 16) {
                        return match(uuid, type, "<Result>failed</Result>");
                    }
                    activated = true;
                    password = plain.substring(16);
                    aesKey = null;
                    return match(uuid, type, "<Result>success</Result>");
                }
                case "update": {
                    String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5")
                            .digest((password == null ? "" : password).getBytes(StandardCharsets.UTF_8)));
                    if (!activated || !md5.equals(element(probe, "Password"))) {
                        return match(uuid, type, "<Result>failed</Result>");
                    }
                    dhcp = "true".equalsIgnoreCase(element(probe, "DHCP"));
                    return match(uuid, type, "<Result>success</Result>");
                }
                default:
                    return null;
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return match(uuid, type, "<Result>failed</Result>");
        }
    }

    private static String match(String uuid, String type, String content) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ProbeMatch><Uuid>" + uuid + "</Uuid><Types>" + type + "</Types>"
                + content + "</ProbeMatch>";
    }

    /** AES-128/ECB without padding (the texts are filled up with zero bytes), the key its first 16 bytes. */
    static byte[] aes(int mode, String key, byte[] input) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 16, "AES"));
        return cipher.doFinal(java.util.Arrays.copyOf(input, (input.length + 15) / 16 * 16));
    }
}
