/*
 * Maps a SOAP profiles response with Simple XML, collecting the token attribute of each Profiles
 * element under Body/GetProfilesResponse.
 */
package com.drarinex.service.camera.onvif.responses;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetProfilesResponse implements Envelope {

    /**
     * inline = true reads the repeated Profiles siblings directly as the list, with no wrapping
     * list element.
     */
    @ElementList(entry = "Profiles", inline = true)
    @Path("Body/GetProfilesResponse")
    public List<Profiles> profiles;

    @Root(strict = false)
    public static class Profiles {

        @Attribute(name = "token")
        public String token;

    }

}
