/*
 * Builds an authenticated GetProfiles SOAP request; the Builder gathers username, password and
 * timestamp, and build wraps them in a HeaderAuth digest header ahead of an empty trt:GetProfiles
 * body.
 */
package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.HeaderAuth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetProfiles extends Envelope<HeaderAuth, EnvelopeGetProfiles.BodyGetProfiles> {

    private EnvelopeGetProfiles() {}


    public static class Builder {

        private String password;
        private String username;
        /**
         * Defaults to 0 if setTimestamp is skipped, which HeaderAuth formats as the epoch start.
         */
        private long timestamp;

        public EnvelopeGetProfiles.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EnvelopeGetProfiles.Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public EnvelopeGetProfiles.Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Setters may be called in any order; build throws IllegalStateException when password or
         * username is null, testing password first, while empty strings pass.
         */
        public EnvelopeGetProfiles build() {
            if (password == null)
                throw new IllegalStateException("password not set");
            if (username == null)
                throw new IllegalStateException("username not set");

            EnvelopeGetProfiles envelope = new EnvelopeGetProfiles();
            envelope.header = new HeaderAuth(username, password, timestamp);
            envelope.body = new BodyGetProfiles();
            return envelope;
        }
    }

    static class BodyGetProfiles implements Body {
        /**
         * Empty content renders as a bare trt:GetProfiles element.
         */
        @Element(name = "trt:GetProfiles")
        String getProfiles = "";
    }
}
