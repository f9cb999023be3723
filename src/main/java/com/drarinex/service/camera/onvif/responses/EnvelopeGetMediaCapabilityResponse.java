/*
 * Maps a SOAP capabilities response with Simple XML, taking the media service address from XAddr
 * under Body/GetCapabilitiesResponse/Capabilities/Media; other capability elements are skipped
 * because strict is false.
 */
package com.drarinex.service.camera.onvif.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetMediaCapabilityResponse implements Envelope {

    @Element(name = "Media")
    @Path("Body/GetCapabilitiesResponse/Capabilities")
    public Media media;

    @Root(strict = false)
    public static class Media {

        @Element(name = "XAddr")
        public String xAddr;

    }

}
