// Stand-in for the Hikvision SADP SDK's SADP_DEVICE_INFO: one found device, text fields as NUL-padded bytes,
// byActivated 0 = activated, byDhcpEnabled 1 = DHCP on.
package com.hikvision.sadp;

public class SADP_DEVICE_INFO {
    public byte[] szMAC = new byte[20];
    public byte[] szSerialNO = new byte[48];
    public byte byActivated;
    public byte byDhcpEnabled;
    public byte[] szIPv4Address = new byte[16];
    public byte[] szIPv4Gateway = new byte[16];
    public byte[] szIPv4SubnetMask = new byte[16];
    public byte[] szIPv6Address = new byte[46];
    public byte[] szIPv6Gateway = new byte[46];
    public byte byIPv6MaskLen;
    public int wHttpPort;
    public int dwPort;
    public byte[] byRes2 = new byte[64];
}
