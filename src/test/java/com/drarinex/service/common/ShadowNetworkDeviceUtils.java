// Host's part under Robolectric (registered in robolectric.properties): the phone's network stack as the LAN scans
// read it through java.net, which Robolectric can't shadow. The phone's address is its Wi-Fi address (HostWifi),
// its LAN interface (where multicast searches go out) is this machine's loopback interface, the ARP table is
// HostWifi's, and the LAN has no name service, so a host name is the address itself (as InetAddress gives when a
// reverse lookup finds nothing); nothing is sent or looked up off this machine. The phone hears only its own network
// (HostWifi's /24): what a device or phone of another run side by side sends is not heard.
package com.drarinex.service.common;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.database.sqlite.SQLiteDatabase;
import com.drarinex.domain.dtos.NetworkDevice;
import com.drarinex.drarinex.HostWifi;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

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

    /**
     * The phone's socket on its LAN: on any free port it is bound to the phone's address (what it sends comes from there
     * and the answers reach it alone), on a protocol's port it takes the group's datagrams on every address; it hears
     * only its own network.
     */
    @Implementation
    protected static MulticastSocket lanMulticastSocket(int port) throws IOException {
        HostWifi wifi = HostWifi.current;
        MulticastSocket socket = new MulticastSocket(port == 0 && wifi != null
                ? new InetSocketAddress(wifi.phone(), 0) : new InetSocketAddress(port)) {
            @Override
            public void receive(DatagramPacket packet) throws IOException {
                int length = packet.getLength();
                do {
                    packet.setLength(length);
                    super.receive(packet);
                } while (!onLan(packet.getAddress().getHostAddress()));
            }
        };
        socket.setNetworkInterface(getDeviceInterface());
        return socket;
    }

    /** A Foscam search reply (broadcast on loopback, where every run's phone listens) is heard from the phone's network only. */
    @Implementation
    protected static NetworkDevice parseFoscamResponse(byte[] data, SQLiteDatabase ouiDatabase) {
        NetworkDevice device = reflector(NetworkDeviceUtilsReflector.class).parseFoscamResponse(data, ouiDatabase);
        return device != null && onLan(device.getIp()) ? device : null;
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

    private static boolean onLan(String ip) {
        HostWifi wifi = HostWifi.current;
        return wifi != null && ip != null && ip.startsWith(wifi.subnet);
    }

    @ForType(NetworkDeviceUtils.class)
    interface NetworkDeviceUtilsReflector {
        @Static
        @Direct
        NetworkDevice parseFoscamResponse(byte[] data, SQLiteDatabase ouiDatabase);
    }
}
