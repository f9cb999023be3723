// Stand-in for the TUTK IOTC SDK's st_LanSearchInfo: one camera found by P2PCamera.SearchLAN.
package com.tutk.IOTC;

public class st_LanSearchInfo {
    public byte[] IP;
    public byte[] UID;
    public int port;
}
