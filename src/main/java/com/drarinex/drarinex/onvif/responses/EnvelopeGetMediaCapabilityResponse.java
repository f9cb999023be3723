/*
 * Maps a capabilities reply with Simple XML, reading the Media element under
 * Body/GetCapabilitiesResponse/Capabilities and keeping only its XAddr text; non-strict roots skip
 * the rest.
 */
package com.drarinex.drarinex.onvif.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetMediaCapabilityResponse {

    @Element(name = "Media")
    @Path("Body/GetCapabilitiesResponse/Capabilities")
    public Media media;

    @Root(strict = false)
    public static class Media {
        @Element(name = "XAddr")
        public String xAddr;
    }
}
