/*
 * Reads the enable flag nested under ONVIF in an Integrate XML document; strict=false ignores all
 * other elements.
 */
package com.drarinex.service.camera.hikvision.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Integrate", strict = false)
public class NetworkStatusResponse {

    @Element(name = "enable")
    @Path("ONVIF")
    public Boolean onvifEnabled;
}
