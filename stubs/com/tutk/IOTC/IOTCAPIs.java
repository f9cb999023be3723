// Stand-in for the TUTK IOTC SDK's IOTCAPIs (native P2P library, not served): no P2P network is reachable
// here, so a connect fails with a negative error code, which callers treat as "no session".
package com.tutk.IOTC;

public class IOTCAPIs {
    /** The stand-in's only error: the P2P service is not available. */
    public static final int IOTC_ER_UNAVAILABLE = -1;

    public static int IOTC_Connect_ByUID(String uid) {
        return IOTC_ER_UNAVAILABLE;
    }

    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        return IOTC_ER_UNAVAILABLE;
    }

    public static void IOTC_Session_Close(int sid) {
    }
}
