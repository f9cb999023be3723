/*
 * Builds a GetUsers SOAP request typed with the bare Header interface; build assigns no header,
 * only an empty tds:GetUsers body.
 */
package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.Header;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetUsers extends Envelope<Header, EnvelopeGetUsers.BodyGetUser> {

    /**
     * Private, so instances come only from the Builder.
     */
    private EnvelopeGetUsers() {}

    public static class Builder {

        /**
         * Takes no input.
         */
        public EnvelopeGetUsers build() {
            EnvelopeGetUsers envelope = new EnvelopeGetUsers();
            envelope.body = new BodyGetUser();
            return envelope;
        }
    }

    static class BodyGetUser implements Body {
        /**
         * Empty content serializes as a bare tds:GetUsers element.
         */
        @Element(name = "tds:GetUsers")
        String getUsers = "";
    }
}
