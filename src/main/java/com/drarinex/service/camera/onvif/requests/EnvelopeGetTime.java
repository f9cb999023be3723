/*
 * Builds a GetSystemDateAndTime SOAP request whose Builder needs no credentials or timestamp,
 * unlike the authenticated envelopes beside it.
 */
package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.HeaderAuth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Time request envelope; Builder sets only the body, an empty GetSystemDateAndTime.
 */
@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetTime extends Envelope<HeaderAuth, EnvelopeGetTime.BodyGetTime> {

    /**
     * Private; Builder.build is the only creator.
     */
    private EnvelopeGetTime() {}


    public static class Builder {

        /**
         * Never throws, since there is nothing to validate.
         */
        public EnvelopeGetTime build() {
            EnvelopeGetTime envelope = new EnvelopeGetTime();
            envelope.body = new BodyGetTime();
            return envelope;
        }
    }

    static class BodyGetTime implements Body {
        /**
         * An empty string gives a bare element with no content.
         */
        @Element(name = "tds:GetSystemDateAndTime")
        String getSystemDateAndTime = "";
    }
}
