/*
 * Holds three final ONVIF strings (URN, name and hardware), each set once by the constructor. None
 * of them is checked, so any may be null.
 */
package com.drarinex.data.net.cammyapi.requests;

public class UpdateOnvifInfoRequest
{
    final String onvifUrn;
    final String onvifName;
    final String onvifHardware;

    public UpdateOnvifInfoRequest(String onvifUrn, String onvifName, String onvifHardware)
    {
        this.onvifUrn = onvifUrn;
        this.onvifName = onvifName;
        this.onvifHardware = onvifHardware;
    }
}
