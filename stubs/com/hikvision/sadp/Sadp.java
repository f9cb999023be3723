// Stand-in for the Hikvision SADP SDK's Sadp (native device-search library, not served). It speaks SADP itself, as the
// library does: XML <Probe> datagrams multicast to 239.255.255.250:37020 on this machine's loopback interface, the
// devices' <ProbeMatch> replies read from the same group. A search (SADP_Start_V30, SADP_SendInquiry) hands each
// device that answers an inquiry to the callback; SADP_ActivateDevice exchanges an AES key (RSA) with the device and
// sends it the password encrypted with it; SADP_ModifyDeviceNetParam sends the network settings with the password
// (base64 of its MD5). They return 1 when the device took it, else 0 with SADP_GetLastError telling why.
package com.hikvision.sadp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Sadp {
    /** No device with that MAC answered. */
    public static final int SADP_ERROR_NO_DEVICE = 1;
    /** The device answered but refused (a wrong password, already activated). */
    public static final int SADP_ERROR_REFUSED = 2;

    private static final String GROUP = "239.255.255.250";
    private static final int PORT = 37020;

    private static Sadp instance;
    private MulticastSocket socket;
    private DeviceFindCallBack callBack;
    private int lastError;

    public static synchronized Sadp getInstance() {
        if (instance == null) {
            instance = new Sadp();
        }
        return instance;
    }

    public synchronized boolean SADP_Start_V30(DeviceFindCallBack callBack) {
        SADP_Stop();
        this.callBack = callBack;
        try {
            socket = open();
        } catch (IOException e) {
            return false;
        }
        MulticastSocket listening = socket;
        Thread search = new Thread(() -> listen(listening), "SADP search");
        search.setDaemon(true);
        search.start();
        lastError = 0;
        return SADP_SendInquiry();
    }

    public synchronized boolean SADP_Stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        return true;
    }

    public synchronized boolean SADP_SendInquiry() {
        return socket != null && send(socket, "<Probe><Uuid>" + UUID.randomUUID() + "</Uuid><Types>inquiry</Types></Probe>");
    }

    public int SADP_ActivateDevice(String mac, String password) {
        try {
            KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
            String code = ask(mac, "exchangecode", "<Code>" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())
                    + "</Code>", "Code");
            if (code == null) {
                return 0;
            }
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            String key = new String(rsa.doFinal(Base64.getMimeDecoder().decode(code)), StandardCharsets.UTF_8).substring(0, 16);
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = (key + password).getBytes(StandardCharsets.UTF_8);
            String sealed = Base64.getEncoder().encodeToString(aes.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16)));
            return ask(mac, "activate", "<Password>" + sealed + "</Password>", null) != null ? 1 : 0;
        } catch (GeneralSecurityException | IOException e) {
            lastError = SADP_ERROR_REFUSED;
            return 0;
        }
    }

    public int SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM param) {
        try {
            String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5")
                    .digest(password.getBytes(StandardCharsets.UTF_8)));
            return ask(mac, "update", "<Password>" + md5 + "</Password><IPv4Address>" + text(param.szIPv4Address)
                    + "</IPv4Address><IPv4SubnetMask>" + text(param.szIPv4SubnetMask) + "</IPv4SubnetMask><IPv4Gateway>"
                    + text(param.szIPv4Gateway) + "</IPv4Gateway><CommandPort>" + param.wPort + "</CommandPort><HttpPort>"
                    + param.wHttpPort + "</HttpPort><DHCP>" + (param.byDhcpEnabled == 1) + "</DHCP>", null) != null ? 1 : 0;
        } catch (GeneralSecurityException | IOException e) {
            lastError = SADP_ERROR_REFUSED;
            return 0;
        }
    }

    public int SADP_GetLastError() {
        return lastError;
    }

    public synchronized boolean SADP_Clearup() {
        return SADP_Stop();
    }

    private static MulticastSocket open() throws IOException {
        NetworkInterface loopback = NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
        MulticastSocket s = new MulticastSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(PORT));
        s.setNetworkInterface(loopback);
        s.joinGroup(new InetSocketAddress(InetAddress.getByName(GROUP), PORT), loopback);
        return s;
    }

    private static boolean send(MulticastSocket s, String probe) {
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + probe).getBytes(StandardCharsets.UTF_8);
        try {
            s.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(GROUP), PORT));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends one probe of this type to the device and waits (5 s) for its match: the text of the element wanted, or
     * "success" when none is wanted; null (and lastError set) when it didn't answer or refused.
     */
    private String ask(String mac, String type, String content, String wanted) throws IOException {
        String uuid = UUID.randomUUID().toString();
        try (MulticastSocket s = open()) {
            s.setSoTimeout(5000);
            send(s, "<Probe><Uuid>" + uuid + "</Uuid><MAC>" + mac + "</MAC><Types>" + type + "</Types>" + content + "</Probe>");
            byte[] buffer = new byte[10000];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                s.receive(packet);
                String reply = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                if (reply.contains("<ProbeMatch>") && uuid.equals(element(reply, "Uuid"))) {
                    String result = element(reply, "Result");
                    if (!"success".equalsIgnoreCase(result)) {
                        lastError = SADP_ERROR_REFUSED;
                        return null;
                    }
                    return wanted == null ? result : element(reply, wanted);
                }
            }
        } catch (SocketTimeoutException e) {
            lastError = SADP_ERROR_NO_DEVICE;
            return null;
        }
    }

    /** Each inquiry match becomes a SADP_DEVICE_INFO for the callback, until the search stops. */
    private void listen(MulticastSocket s) {
        byte[] buffer = new byte[10000];
        while (!s.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                s.receive(packet);
                String reply = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!reply.contains("<ProbeMatch>") || !"inquiry".equalsIgnoreCase(element(reply, "Types"))) {
                    continue;
                }
                SADP_DEVICE_INFO info = new SADP_DEVICE_INFO();
                fill(info.szMAC, element(reply, "MAC"));
                fill(info.szSerialNO, element(reply, "DeviceSN"));
                fill(info.szIPv4Address, element(reply, "IPv4Address"));
                fill(info.szIPv4Gateway, element(reply, "IPv4Gateway"));
                fill(info.szIPv4SubnetMask, element(reply, "IPv4SubnetMask"));
                info.byActivated = (byte) ("true".equalsIgnoreCase(element(reply, "Activated")) ? 0 : 1);
                info.byDhcpEnabled = (byte) ("true".equalsIgnoreCase(element(reply, "DHCP")) ? 1 : 0);
                info.wHttpPort = Integer.parseInt(element(reply, "HttpPort"));
                info.dwPort = Integer.parseInt(element(reply, "CommandPort"));
                callBack.fDeviceFindCallBack(info);
            } catch (IOException | RuntimeException e) {
                // closed by SADP_Stop, or a reply without the fields
            }
        }
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + "(?:\\s[^>]*)?>([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private static void fill(byte[] field, String text) {
        byte[] bytes = (text == null ? "" : text).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, field.length));
    }

    private static String text(byte[] field) {
        return new String(field, StandardCharsets.US_ASCII).replace("\0", "").trim();
    }
}
