// Stand-in for the Hikvision SADP SDK's SADP_DEV_NET_PARAM: the network settings sent with
// Sadp.SADP_ModifyDeviceNetParam (arrays at least as long as SADP_DEVICE_INFO's, which are copied in).
package com.hikvision.sadp;

public class SADP_DEV_NET_PARAM {
    public byte byDhcpEnabled;
    public byte byIPv6MaskLen;
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szIPv6Address = new byte[46];
    public byte[] szIPv6Gateway = new byte[46];
    public int wHttpPort;
    public int wPort;
    public byte[] byRes = new byte[64];
}
