/*
 * Holds a camera's local IP, port and stream URL as final strings, set once by the constructor.
 * The port is kept as text rather than a number.
 */
package com.drarinex.data.net.cammyapi.requests;

public class UpdateCameraLocalRequest
{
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
