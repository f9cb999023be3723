/*
 * Builds an authenticated GetStreamUri SOAP request for one profile token; the Builder gathers
 * credentials, timestamp and token, and build assembles a HeaderAuth header plus a body whose Path
 * annotations nest the token and fixed stream settings under trt:GetStreamUri.
 */
package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.HeaderAuth;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeGetStreamURI extends Envelope<HeaderAuth, EnvelopeGetStreamURI.BodyGetStreamURI> {

    private EnvelopeGetStreamURI() {
    }

    public static class Builder {

        private String password;
        private String username;
        private String token;
        /**
         * Unset means 0, which HeaderAuth formats as the epoch start.
         */
        private long timestamp;

        public EnvelopeGetStreamURI.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EnvelopeGetStreamURI.Builder setToken(String token) { this.token = token; return this; }

        public EnvelopeGetStreamURI.Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public EnvelopeGetStreamURI.Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Checks run password, username, then token, so the first null in that order names the
         * exception.
         */
        public EnvelopeGetStreamURI build() {
            if (password == null)
                throw new IllegalStateException("password not set");
            if (username == null)
                throw new IllegalStateException("username not set");
            if (token == null)
                throw new IllegalStateException("token not set");


            EnvelopeGetStreamURI envelope = new EnvelopeGetStreamURI();
            envelope.header = new HeaderAuth(username, password, timestamp);
            envelope.body = new BodyGetStreamURI();
            // The token is set on the freshly built body because BodyGetStreamURI has no
            // constructor taking it.
            envelope.body.profileToken = token;
            return envelope;
        }
    }

    static class BodyGetStreamURI implements Body {
        @Element(name = "trt:ProfileToken")
        @Path("trt:GetStreamUri")
        String profileToken;

        /**
         * RTP-Unicast and RTSP are fixed defaults the Builder offers no setter for, so every built
         * request asks for the same stream setup.
         */
        @Element(name = "tt:Stream")
        @Path("trt:GetStreamUri/trt:StreamSetup")
        String stream = "RTP-Unicast";

        /**
         * Shares the trt:StreamSetup path with stream, so both land inside one StreamSetup
         * element, with Transport nested one level deeper.
         */
        @Element(name = "tt:Protocol")
        @Path("trt:GetStreamUri/trt:StreamSetup/tt:Transport")
        String protocol = "RTSP";
    }
}
