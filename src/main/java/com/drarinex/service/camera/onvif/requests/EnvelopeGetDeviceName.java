/*
 * Builds a GetHostname SOAP request without credentials; the generic header type is the bare
 * Header interface, and build never assigns a header.
 */
package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.Header;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetDeviceName extends Envelope<Header, EnvelopeGetDeviceName.BodyGetHostName> {

    /**
     * Private, leaving the nested Builder as the only way to create one.
     */
    private EnvelopeGetDeviceName() {
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * Takes no input and never throws; it only attaches the body.
         */
        public EnvelopeGetDeviceName build() {
            EnvelopeGetDeviceName envelope = new EnvelopeGetDeviceName();
            envelope.body = new BodyGetHostName();
            return envelope;
        }
    }

    static class BodyGetHostName implements Body {
        /**
         * The empty string yields a bare tds:GetHostname element with no content.
         */
        @Element(name = "tds:GetHostname")
        String getHostname = "";
    }
}
