/*
 * Maps a SOAP stream URI response with Simple XML, reading the Uri text under
 * Body/GetStreamUriResponse/MediaUri; unknown elements are ignored since strict is false.
 */
package com.drarinex.service.camera.onvif.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetStreamURIResponse implements Envelope {

    @Element(name = "MediaUri")
    @Path("Body/GetStreamUriResponse")
    public MediaUri mediaUri;

    @Root(strict = false)
    public static class MediaUri {

        @Element(name = "Uri")
        public String uri;

    }

}
