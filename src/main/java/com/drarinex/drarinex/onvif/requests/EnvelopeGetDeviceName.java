/*
 * Builds the SOAP envelope for the ONVIF tds:GetHostname request. Unlike the other requests it
 * leaves the header unset, so it carries no credentials, and the private constructor leaves the
 * builder as the only way to create one.
 */
package com.drarinex.drarinex.onvif.requests;

import com.drarinex.drarinex.onvif.requests.elements.Body;
import com.drarinex.drarinex.onvif.requests.elements.Header;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetDeviceName extends Envelope<Header, EnvelopeGetDeviceName.BodyGetHostName> {
    private EnvelopeGetDeviceName() {
    }

    public static class Builder {
        public EnvelopeGetDeviceName build() {
            final EnvelopeGetDeviceName envelope = new EnvelopeGetDeviceName();
            envelope.body = new BodyGetHostName();
            return envelope;
        }
    }

    /**
     * The body holds no parameters, only the empty operation element.
     */
    static class BodyGetHostName implements Body {
        @Element(name = "tds:GetHostname")
        String getHostname = "";
    }
}
