/*
 * Maps a stream URI reply with Simple XML, reading MediaUri under Body/GetStreamUriResponse and
 * keeping only its Uri text; non-strict roots skip the rest.
 */
package com.drarinex.drarinex.onvif.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetStreamURIResponse {

    @Element(name = "MediaUri")
    @Path("Body/GetStreamUriResponse")
    public MediaUri mediaUri;

    @Root(strict = false)
    public static class MediaUri {
        @Element(name = "Uri")
        public String uri;
    }

}
