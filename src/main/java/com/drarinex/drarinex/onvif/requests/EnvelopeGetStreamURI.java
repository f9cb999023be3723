/*
 * Builds the authenticated ONVIF GetStreamUri envelope that asks for the stream address of one
 * media profile. The builder needs a username, a password and the profile token, then fills a
 * HeaderAuth digest header and a body whose fields Simple XML nests under one trt:GetStreamUri
 * element.
 */
package com.drarinex.drarinex.onvif.requests;

import com.drarinex.drarinex.onvif.requests.elements.Body;
import com.drarinex.drarinex.onvif.requests.elements.HeaderAuth;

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

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        /**
         * All three values are required, and the first one missing throws IllegalStateException.
         */
        public EnvelopeGetStreamURI build() {
            if (password == null) throw new IllegalStateException("password not set");
            if (username == null) throw new IllegalStateException("username not set");
            if (token == null) throw new IllegalStateException("token not set");

            final EnvelopeGetStreamURI envelope = new EnvelopeGetStreamURI();
                envelope.header = new HeaderAuth(username, password);
                envelope.body = new BodyGetStreamURI();
                // The token picks which profile's stream the device describes, typically one
                // returned by a GetProfiles request.
                envelope.body.profileToken = this.token;

            return envelope;
        }
    }

    static class BodyGetStreamURI implements Body {
        /**
         * Paths sharing the trt:GetStreamUri prefix merge into a single parent element, so this
         * field becomes GetStreamUri/ProfileToken next to StreamSetup.
         */
        @Element(name = "trt:ProfileToken")
        @Path("trt:GetStreamUri")
        String profileToken;

        /**
         * Fixed to ask for a unicast RTP stream, nested as GetStreamUri/StreamSetup/Stream.
         */
        @Element(name = "tt:Stream")
        @Path("trt:GetStreamUri/trt:StreamSetup")
        String stream = "RTP-Unicast";

        /**
         * Requests RTSP transport, nested one level deeper under StreamSetup/Transport.
         */
        @Element(name = "tt:Protocol")
        @Path("trt:GetStreamUri/trt:StreamSetup/tt:Transport")
        String protocol = "RTSP";
    }

}
