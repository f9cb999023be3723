/*
 * Maps a SOAP host name response with Simple XML, reading the Name text under
 * Body/GetHostnameResponse/HostnameInformation; strict = false lets unlisted elements pass without
 * failing the parse.
 */
package com.drarinex.service.camera.onvif.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetDeviceNameResponse implements Envelope {

    /**
     * HostnameInformation is matched in the device namespace, while its Name child is matched in
     * the schema namespace.
     */
    @Element(name = "HostnameInformation")
    @Namespace(reference = "http://www.onvif.org/ver10/device/wsdl")
    @Path("Body/GetHostnameResponse")
    public HostnameInformation hostnameInformation;

    @Root(strict = false)
    public static class HostnameInformation {

        @Element(name = "Name")
        @Namespace(reference = "http://www.onvif.org/ver10/schema")
        public String name;

    }

}
