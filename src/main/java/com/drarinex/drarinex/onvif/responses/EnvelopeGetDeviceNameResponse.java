/*
 * Maps a SOAP reply to a hostname query with Simple XML. The HostnameInformation element is read
 * from Body/GetHostnameResponse in the device namespace, and only its Name text, in the schema
 * namespace, is kept. Non-strict roots skip every other element.
 */
package com.drarinex.drarinex.onvif.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetDeviceNameResponse {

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
