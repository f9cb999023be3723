/*
 * Holds the ONVIF URN, name and hardware strings as final package-private fields, which are fixed
 * once the constructor runs.
 */
package com.drarinex.drarinex.data.net.requests;

public class UpdateOnvifInfoRequest {

    final String onvifUrn;
    final String onvifName;
    final String onvifHardware;

    public UpdateOnvifInfoRequest(String onvifUrn,
                                     String onvifName,
                                     String onvifHardware) {
        this.onvifUrn = onvifUrn;
        this.onvifName = onvifName;
        this.onvifHardware = onvifHardware;
    }
}
