// Stand-in for the TUTK IOTC SDK's P2PCamera (native P2P library, not served): its LAN search can't run here,
// so it finds no cameras.
package com.tutk.IOTC;

public class P2PCamera {
    public static st_LanSearchInfo[] SearchLAN() {
        return new st_LanSearchInfo[0];
    }
}
