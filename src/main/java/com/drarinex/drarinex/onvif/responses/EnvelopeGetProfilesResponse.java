/*
 * Maps a profiles reply with Simple XML to the token attribute of each profile, ignoring every
 * other element.
 */
package com.drarinex.drarinex.onvif.responses;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetProfilesResponse {

    /**
     * Inline list: each Profiles element directly under Body/GetProfilesResponse becomes one
     * entry, with no wrapper element around them.
     */
    @ElementList(inline = true, entry = "Profiles")
    @Path("Body/GetProfilesResponse")
    public List<Profiles> profiles;

    @Root(strict = false)
    public static class Profiles {
        @Attribute(name = "token")
        public String token;
    }
}
