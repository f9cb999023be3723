package com.drarinex.service.scanners;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.service.common.NetworkDeviceUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Finds ONVIF cameras with WS-Discovery: one Probe for NetworkVideoTransmitter sent to the
 * WS-Discovery multicast group, and a device emitted for each ProbeMatch received.
 */
public class OnvifScanClient implements DeviceScanClient {

    public static final String TAG = "OnvifScanClient";

    public static final String WS_DISCOVERY_ADDRESS = "239.255.255.250";
    public static final int WS_DISCOVERY_PORT = 3702;

    private static final String PROBE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\""
            + " xmlns:w=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
            + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
            + " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\">"
            + "<e:Header><w:MessageID>uuid:%s</w:MessageID>"
            + "<w:To e:mustUnderstand=\"true\">urn:schemas-xmlsoap-org:ws:2005:04:discovery</w:To>"
            + "<w:Action e:mustUnderstand=\"true\">http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</w:Action>"
            + "</e:Header><e:Body><d:Probe><d:Types>dn:NetworkVideoTransmitter</d:Types></d:Probe></e:Body></e:Envelope>";

    protected SQLiteDatabase mOuiDatabase;
    protected MulticastSocket onvifSocket;

    public OnvifScanClient(SQLiteDatabase ouiDatabase) {
        mOuiDatabase = ouiDatabase;
    }

    /**
     * Scans for ONVIF devices and emits the first device whose IP equals ip.
     */
    public static Observable<NetworkDevice> findDeviceByIp(String ip, WifiManager wifiManager, OnvifScanClient client) {
        return NetworkDeviceUtils.findNetworkDevices(-1, java.util.Collections.singletonList(client), wifiManager, false, false)
                .filter(device -> ip != null && ip.equals(device.getIp()));
    }

    /**
     * Scans for ONVIF devices and emits the devices whose URN equals urn, ignoring case.
     */
    public static Observable<NetworkDevice> findNetworkDeviceByUrn(String urn, WifiManager wifiManager, OnvifScanClient client) {
        return NetworkDeviceUtils.findNetworkDevices(-1, java.util.Collections.singletonList(client), wifiManager, false, false)
                .filter(device -> urn != null && urn.equalsIgnoreCase(device.getOnvifUrn()));
    }

    /**
     * timeoutSecs above 0 ends the scan when no reply arrived for that long; otherwise it runs
     * until stopScanning closes the socket or the subscriber disposes.
     */
    @Override
    public Observable<NetworkDevice> startScanning(int timeoutSecs) {
        return Observable.<NetworkDevice>create(emitter -> {
            MulticastSocket socket = null;
            try {
                // The probe goes out on the LAN the phone is on, where the cameras are.
                socket = NetworkDeviceUtils.lanMulticastSocket();
                onvifSocket = socket;
                // Disposal closes this subscription's own socket, so a scan whose socket a later
                // one replaced in the field does not stay blocked in receive.
                emitter.setCancellable(socket::close);
                if (timeoutSecs > 0) {
                    socket.setSoTimeout(timeoutSecs * 1000);
                }
                byte[] probe = String.format(PROBE, UUID.randomUUID()).getBytes(StandardCharsets.UTF_8);
                socket.send(new DatagramPacket(probe, probe.length,
                        InetAddress.getByName(WS_DISCOVERY_ADDRESS), WS_DISCOVERY_PORT));

                final byte[] buf = new byte[65535];
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                while (!Thread.currentThread().isInterrupted() && !emitter.isDisposed()) {
                    socket.receive(p);
                    NetworkDevice device = parseProbeMatch(p.getAddress().getHostAddress(),
                            new String(buf, 0, p.getLength(), StandardCharsets.UTF_8));
                    if (device != null && !emitter.isDisposed()) {
                        emitter.onNext(device);
                    }
                    p.setLength(buf.length);
                }
            } catch (Exception e) {
                Timber.e(e, e.getMessage());
            } finally {
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                }
                if (!emitter.isDisposed())
                    emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns null for anything but a ProbeMatches reply carrying a service address.
     */
    protected NetworkDevice parseProbeMatch(String ip, String xml) {
        if (!xml.contains("ProbeMatch")) {
            return null;
        }
        String xAddrs = element(xml, "XAddrs");
        if (xAddrs == null || xAddrs.trim().isEmpty()) {
            return null;
        }
        // XAddrs may list several addresses; the one on the replying host is preferred.
        String link = null;
        for (String address : xAddrs.trim().split("\\s+")) {
            if (link == null || address.contains("//" + ip)) {
                link = address;
            }
        }
        String macAddress = NetworkDeviceUtils.getMacAddressForIp(ip);
        NetworkDevice device = new NetworkDevice(NetworkDevice.Type.IP, ip, macAddress);
        // The device's web root, as the other scanners give it: its services are at fixed paths under it.
        Uri service = Uri.parse(link);
        device.setLink(service.getScheme() + "://" + service.getEncodedAuthority());
        int port = service.getPort();
        if (port > 0) {
            device.setPort(port);
        }
        device.setOnvifUrn(element(xml, "Address"));
        String scopes = element(xml, "Scopes");
        if (scopes != null) {
            device.setOnvifScopeName(scope(scopes, "name"));
            device.setOnvifScopeModel(scope(scopes, "hardware"));
        }
        device.setName(device.getOnvifScopeName());
        device.setModel(device.getOnvifScopeModel());
        device.setManufacturer(NetworkDeviceUtils.lookupManufacturer(mOuiDatabase, macAddress));
        return device;
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<(?:[\\w-]+:)?" + name + "(?:\\s[^>]*)?>([^<]*)</").matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    /** Value of a scope such as onvif://www.onvif.org/name/Front%20Door, URL-decoded. */
    private static String scope(String scopes, String key) {
        Matcher m = Pattern.compile("onvif://www\\.onvif\\.org/" + key + "/(\\S+)").matcher(scopes);
        if (!m.find()) {
            return null;
        }
        try {
            return URLDecoder.decode(m.group(1), "UTF-8");
        } catch (Exception e) {
            return m.group(1);
        }
    }

    /**
     * Closing the socket unblocks a pending receive in the scan loop.
     */
    @Override
    public void stopScanning() {
        try {
            if (this.onvifSocket != null && !this.onvifSocket.isClosed()) {
                this.onvifSocket.close();
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }
}
