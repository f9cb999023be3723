/*
 * Camera registration payload with network, ONVIF, location, timezone and free-form meta fields.
 * The cc field starts false and motionEnabled starts true.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.Map;

public class CreateCameraRequest {
    public String name;
    public String macAddress;
    public String localIp;
    public String localPort;
    public String manufacturer;
    public String model;
    public LocationRequest location;
    public String onvifUrn;
    public String onvifName;
    public String onvifHardware;
    public String wifiMacAddress;
    public boolean cc = false;
    public String timezone;
    public boolean isPir;
    public Map<String, String> meta;
    public boolean motionEnabled = true;
    /**
     * Unlike motionEnabled, this primitive starts false unless it is set.
     */
    public boolean iiEnabled;

    public static class LocationRequest {
        public Double lat;
        public Double lng;
    }

}
