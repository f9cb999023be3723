// Stand-in for the Foscam camera SDK's P2PModeInfo: how a P2P session is routed (mode 0 P2P, 1 relay,
// 2 LAN, as the app reads it) and the relay's address.
package com.daltavia.sdk;

public class P2PModeInfo {
    public int mode;
    public String remoteIP;
}
