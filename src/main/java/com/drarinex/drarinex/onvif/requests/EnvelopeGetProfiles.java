/*
 * Builds the authenticated ONVIF media-service GetProfiles envelope. The builder takes a username
 * and password, turns them into a HeaderAuth digest header, and attaches a body with an empty
 * trt:GetProfiles element, which Simple XML serializes under the SOAP-ENV:Envelope root.
 */
package com.drarinex.drarinex.onvif.requests;

import com.drarinex.drarinex.onvif.requests.elements.Body;
import com.drarinex.drarinex.onvif.requests.elements.HeaderAuth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetProfiles extends Envelope<HeaderAuth, EnvelopeGetProfiles.BodyGetProfiles> {
    private EnvelopeGetProfiles() {
    }

    public static class Builder {
        private String password;
        private String username;

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * A missing credential throws IllegalStateException, and the private constructor means
         * every instance comes through this check.
         */
        public EnvelopeGetProfiles build() {
            if (password == null) throw new IllegalStateException("password not set");
            if (username == null) throw new IllegalStateException("username not set");

            final EnvelopeGetProfiles envelope = new EnvelopeGetProfiles();
            // The digest header captures the current time and a new nonce, so it should be built
            // just before sending.
            envelope.header = new HeaderAuth(username, password);
            envelope.body = new BodyGetProfiles();

            return envelope;
        }
    }

    static class BodyGetProfiles implements Body {
        @Element(name = "trt:GetProfiles")
        String getProfiles = "";
    }

}
