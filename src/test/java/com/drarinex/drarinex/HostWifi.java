package com.drarinex.drarinex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The phone's Wi-Fi under Robolectric, part of the host: connected to the 2.4 GHz WPA2 access point {@link #SSID},
 * on a /24 of the loopback range that is this run's own ({@code 127.a.b.0}, so runs side by side don't meet), the
 * phone at {@code .2}, the router at {@code .1}. Devices (the stand-ins in stubs/) join it with their MAC and get the
 * next address, as from the router's DHCP; they listen on that address, and on the subnet's broadcast address for
 * broadcast searches, and answer only searches from this subnet. What the phone's network stack tells the app (its
 * address, the broadcast address, the ARP table, host names) comes from here (the Android side through Robolectric's
 * shadows, the java.net readers through ShadowNetworkDeviceUtils and ShadowNetworkUtils), so no scan, probe or lookup
 * leaves this machine; the phone's LAN sockets send from its address and hear only this subnet.
 */
public final class HostWifi {
    public static final String SSID = "Home";
    public static final String BSSID = "02:00:00:00:00:01";

    /** The network the phone is on now; null when its Wi-Fi is off. */
    public static HostWifi current;

    /** The first three numbers of the subnet's addresses, with the dot: {@code 127.a.b.} */
    public final String subnet;
    private final Map<String, String> arp = Collections.synchronizedMap(new LinkedHashMap<>());
    private int nextHost = 10;

    private HostWifi(String subnet) {
        this.subnet = subnet;
    }

    /** Turns the phone's Wi-Fi and location on and connects it to a new network. */
    public static HostWifi connect(Context context) {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        HostWifi wifi = new HostWifi("127." + random.nextInt(1, 255) + "." + random.nextInt(0, 256) + ".");
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(SSID);
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setRssi(-50);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setInetAddress(inet(wifi.phone()));
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = wifi.littleEndian(2);
        dhcp.gateway = wifi.littleEndian(1);
        dhcp.dns1 = dhcp.gateway;
        dhcp.netmask = 0x00FFFFFF;
        dhcp.serverAddress = dhcp.gateway;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(SSID, BSSID, "[WPA2-PSK-CCMP][ESS]", -50, 2437)));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        current = wifi;
        return wifi;
    }

    /** The phone leaves the network (the next test's phone starts without it). */
    public static void disconnect() {
        current = null;
    }

    /** A device with this MAC (12 hex digits) joins the network; returns the address it is given. */
    public synchronized String join(String mac) {
        String ip = subnet + nextHost++;
        arp.put(ip, mac.toUpperCase());
        return ip;
    }

    public String phone() {
        return subnet + 2;
    }

    public String broadcast() {
        return subnet + 255;
    }

    /** The phone's ARP table: the MAC of a device on the network, as 12 upper-case hex digits, or null. */
    public String macOf(String ip) {
        return arp.get(ip);
    }

    private int littleEndian(int host) {
        byte[] quads = inet(subnet + host).getAddress();
        return (quads[0] & 0xFF) | (quads[1] & 0xFF) << 8 | (quads[2] & 0xFF) << 16 | (quads[3] & 0xFF) << 24;
    }

    private static InetAddress inet(String ip) {
        try {
            return InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(ip, e);
        }
    }
}
