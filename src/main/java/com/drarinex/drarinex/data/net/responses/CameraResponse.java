/*
 * Camera record read from JSON by Gson, holding device identity, network address, owner, sharing
 * emails and permissions, FTP settings, location, seats and ONVIF fields. It also holds event
 * history and a latest event. Each event can hold its own CameraResponse, so cameras and events
 * may nest inside each other. Primitive flags read as false when absent, while boxed ones such as
 * disabled read as null.
 */
package com.drarinex.drarinex.data.net.responses;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class CameraResponse {
    /**
     * Gson accepts either "_id" or "id" on input and writes "_id" on output.
     */
    @SerializedName(value = "_id", alternate = {"id"})
    public String id;
    public String name;
    public String model;
    public String manufacturer;
    public String macAddress;
    public String wifiMacAddress;
    public String timezone;
    public String localIp;
    public String localPort;
    public String streamUrl;
    public boolean cc;
    public Map<String, String> meta;
    public String owner;
    public Boolean disabled;
    public Date dateCreated;
    public List<AccountEmailResponse> emails;
    public CameraPermissionsResponse permissions;
    public boolean motionEnabled;
    public FtpResponse ftp;
    public List<EventResponse> events;
    public EventResponse latestEvent;
    public LocationResponse location;
    public List<String> seats;
    public String onvifUrn;
    public String onvifHardware;
    public String onvifName;
    /**
     * Field initializers run in the implicit no-argument constructor, which Gson uses, so absent
     * keys keep these defaults.
     */
    public boolean isPir = false;
    public String ownerId;
    /**
     * Defaults to true, so a payload without this key counts as enabled, unlike the other
     * primitive flags, which fall back to false.
     */
    public boolean iiEnabled = true;

    /**
     * One flag per action on the camera; any flag missing from the JSON stays false.
     */
    public class CameraPermissionsResponse {
        public boolean liveView;
        public boolean read;
        public boolean record;
        public boolean alarm;
        public boolean update;
        public boolean delete;
        public boolean share;
    }
}
