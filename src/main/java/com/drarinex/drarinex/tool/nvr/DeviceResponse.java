/*
 * Plain holder for one device's reported fields, from network and model details to disk figures,
 * times and an owner id. It has no behavior.
 */
package com.drarinex.drarinex.tool.nvr;

public class DeviceResponse {

    public String id;
    public String ip;
    public int port;
    public String serial;
    public String macAddress;
    public boolean sleep;
    public String model;
    public String manufacturer;
    public String networkType;
    public String timeZone;
    public String version;
    public long diskFree;
    public long diskTotal;
    public long time;
    public long upTime;
    public String ownerId;

}
