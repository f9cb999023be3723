/*
 * Device registration data; the constructor maps buildNumber to build and deviceId to
 * installationId, keeping token, platform and model under their own names.
 */
package com.drarinex.data.net.cammyapi.requests;

public class RegisterDeviceRequest {

    public RegisterDeviceRequest(String token, String platform, String model, String buildNumber, String deviceId) {
        this.token = token;
        this.platform = platform;
        this.model = model;
        this.build = buildNumber;
        this.installationId = deviceId;
    }

    public String token;
    public String platform;
    public String model;
    public String build;
    public String installationId;
}
