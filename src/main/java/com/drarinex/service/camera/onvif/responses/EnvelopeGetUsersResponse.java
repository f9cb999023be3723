/*
 * Maps a SOAP users response with Simple XML, collecting each User element under
 * Body/GetUsersResponse into a list of name and level strings.
 */
package com.drarinex.service.camera.onvif.responses;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeGetUsersResponse implements Envelope {

    /**
     * inline = true treats the repeated User siblings as the list, with no wrapper element.
     */
    @ElementList(entry = "User", inline = true)
    @Path("Body/GetUsersResponse")
    public List<User> users;

    @Root(strict = false)
    public static class User {

        @Element(name = "Username")
        public String username;

        @Element(name = "UserLevel")
        public String userLevel;

    }

}
