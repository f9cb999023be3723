// Stand-in for the TUTK IOTC SDK's St_SInfo: a session's route (Mode 0 P2P, 1 relay, 2 LAN) and remote end,
// as IOTCAPIs.IOTC_Session_Check fills it.
package com.tutk.IOTC;

public class St_SInfo {
    public byte Mode;
    public byte[] RemoteIP = new byte[0];
    public int RemotePort;
}
