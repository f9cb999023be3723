/*
 * Device registration payload that takes the token, platform, model and installation ID from the
 * caller, while the constructor always fixes the build field to appstore.
 */
package com.drarinex.drarinex.data.net.requests;

public class RegisterDeviceRequest {

    public String token;

    public String platform;

    public String model;

    public String build;

    public String installationId;

    public RegisterDeviceRequest(String token, String platform, String model, String installationId) {
        this.token = token;
        this.platform = platform;
        this.model = model;
        this.build = "appstore";
        this.installationId = installationId;
    }
}
