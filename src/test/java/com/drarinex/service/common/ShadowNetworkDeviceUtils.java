// Host's part under Robolectric (registered in robolectric.properties): the phone's network stack as the LAN scans
// read it through java.net, which Robolectric can't shadow. The phone's address is its Wi-Fi address (HostWifi),
// its LAN interface (where multicast searches go out) is this machine's loopback interface, the ARP table is
// HostWifi's, and the LAN has no name service, so a host name is the address itself (as InetAddress gives when a
// reverse lookup finds nothing); nothing is sent or looked up off this machine.
package com.drarinex.service.common;

import com.drarinex.drarinex.HostWifi;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NetworkDeviceUtils.class)
public class ShadowNetworkDeviceUtils {
    @Implementation
    protected static String getDeviceIp(boolean useIPv4) {
        HostWifi wifi = HostWifi.current;
        return wifi != null && useIPv4 ? wifi.phone() : null;
    }

    /** Always the loopback interface, Wi-Fi or not, so no multicast search leaves this machine. */
    @Implementation
    protected static NetworkInterface getDeviceInterface() throws SocketException {
        return NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress());
    }

    @Implementation
    protected static String getMacAddressForIp(String ip) {
        HostWifi wifi = HostWifi.current;
        return wifi != null && ip != null ? wifi.macOf(ip) : null;
    }

    @Implementation
    protected static String resolveHostname(String ip) {
        return ip;
    }
}
