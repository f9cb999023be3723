// Stand-in for the TUTK IOTC SDK's P2PCamera (native P2P library, not served): its LAN search lists the devices
// logged in to the P2P service (IOTCAPIs) whose endpoint answers on this machine.
package com.tutk.IOTC;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class P2PCamera {
    public static st_LanSearchInfo[] SearchLAN() {
        List<st_LanSearchInfo> found = new ArrayList<>();
        for (Map.Entry<String, InetSocketAddress> device : IOTCAPIs.devices.entrySet()) {
            InetSocketAddress address = device.getValue();
            try (Socket probe = new Socket()) {
                probe.connect(address, 500);
            } catch (IOException gone) {
                continue;
            }
            st_LanSearchInfo info = new st_LanSearchInfo();
            info.IP = address.getAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII);
            byte[] uid = device.getKey().getBytes(StandardCharsets.US_ASCII);
            info.UID = new byte[uid.length + 1];
            System.arraycopy(uid, 0, info.UID, 0, uid.length);
            info.port = address.getPort();
            found.add(info);
        }
        return found.toArray(new st_LanSearchInfo[0]);
    }
}
