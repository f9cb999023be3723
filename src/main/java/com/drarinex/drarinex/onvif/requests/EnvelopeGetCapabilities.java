/*
 * Builds the authenticated ONVIF GetCapabilities SOAP envelope that Simple XML serializes. The
 * builder gathers a username and password, turns them into a HeaderAuth digest header, and pairs
 * that header with a body holding an empty tds:GetCapabilities element.
 */
package com.drarinex.drarinex.onvif.requests;

import com.drarinex.drarinex.onvif.requests.elements.Body;
import com.drarinex.drarinex.onvif.requests.elements.HeaderAuth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetCapabilities extends Envelope<HeaderAuth, EnvelopeGetCapabilities.BodyCapabilities> {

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
         * Both credentials are required, and either one missing throws IllegalStateException
         * before any envelope exists.
         */
        public EnvelopeGetCapabilities build() {
            if (password == null) throw new IllegalStateException("password not set");
            if (username == null) throw new IllegalStateException("username not set");

            final EnvelopeGetCapabilities envelope = new EnvelopeGetCapabilities();
            // HeaderAuth takes the current time and a fresh nonce here, so each build yields a new
            // token and one envelope should not be kept for reuse.
            envelope.header = new HeaderAuth(username, password);
            envelope.body = new BodyCapabilities();

            return envelope;
        }
    }

    static class BodyCapabilities implements Body {
        @Element(name = "tds:GetCapabilities")
        String getCapabilities = "";
    }

}
