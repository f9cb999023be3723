/*
 * Device details as strings: model, platform, build, token and endpoint.
 */
package com.drarinex.drarinex.data.net.responses;

public class DeviceResponse {
    public String model;
    public String platform;
    public String build;
    public String token;
    public String endpoint;
}
