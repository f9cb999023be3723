/*
 * Holds a local IP, a port kept as a string and a stream URL, all final once constructed.
 */
package com.drarinex.drarinex.data.net.requests;

public class UpdateCameraLocalRequest {

    final String localIp;
    final String localPort;
    final String streamUrl;

    public UpdateCameraLocalRequest(String localIp, String localPort, String streamUrl)
    {
        this.localIp = localIp;
        this.localPort = localPort;
        this.streamUrl = streamUrl;
    }
}
