/*
 * Integer codes that choose whether the peer-to-peer link uses UDP, TCP, or an automatic pick of
 * the two.
 */
package com.daltavia.sdk;

public class FosP2PMode {
    public static final int FOS_P2P_MODE_UDP	= 0x00000000;	// 0 - p2p使用UDP进行连接
    public static final int FOS_P2P_MODE_TCP	= 0x00000001;	// 1 - p2p使用TCP进行连接
    public static final int FOS_P2P_MODE_AUTO	= 0x00000002;	// 2 - p2p自动选择最优的UDP/TCP连接
}
