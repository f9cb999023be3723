/*
 * Builds an authenticated GetCapabilities SOAP request: the Builder collects credentials and a
 * timestamp, and build turns them into a HeaderAuth header plus an empty capabilities body.
 */
package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.HeaderAuth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetCapabilities extends Envelope<HeaderAuth, EnvelopeGetCapabilities.BodyCapabilities> {

    /**
     * Private, so instances come only from Builder.build.
     */
    private EnvelopeGetCapabilities() {
    }

    public static class Builder {

        private String password;
        private String username;
        /**
         * Left at 0 when setTimestamp is never called; HeaderAuth reads it as epoch milliseconds,
         * so the created time becomes the epoch start.
         */
        private long timestamp;

        public EnvelopeGetCapabilities.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EnvelopeGetCapabilities.Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public EnvelopeGetCapabilities.Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Password is checked before username, so with both missing the message names the
         * password; the timestamp is never checked.
         */
        public EnvelopeGetCapabilities build() {
            if (password == null)
                throw new IllegalStateException("password not set");
            if (username == null)
                throw new IllegalStateException("username not set");


            EnvelopeGetCapabilities envelope = new EnvelopeGetCapabilities();
            envelope.header = new HeaderAuth(username, password, timestamp);
            envelope.body = new BodyCapabilities();
            return envelope;
        }
    }

    static class BodyCapabilities implements Body {
        /**
         * An empty string serializes as an element with no content, so the body carries only the
         * bare tds:GetCapabilities element.
         */
        @Element(name = "tds:GetCapabilities")
        String getCapabilities = "";
    }
}
