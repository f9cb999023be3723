// Host's part under Robolectric (registered in robolectric.properties): the phone's addresses and host names as
// NetworkUtils reads them through java.net, which Robolectric can't shadow: the phone's address is its Wi-Fi address
// (HostWifi), and the LAN has no name service, so a host name is the address itself; nothing is looked up off this
// machine.
package com.drarinex.drarinex.utils;

import com.drarinex.drarinex.HostWifi;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {
    @Implementation
    protected static String getIpAddress(boolean useIPv4) {
        HostWifi wifi = HostWifi.current;
        return wifi != null && useIPv4 ? wifi.phone() : null;
    }

    @Implementation
    protected static String resolveHostName(String hostName) {
        return hostName;
    }
}
