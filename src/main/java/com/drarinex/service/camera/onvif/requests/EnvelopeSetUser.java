/*
 * Builds a SetUser SOAP request for one account's password and level; build nests User inside
 * SetUser inside the body, giving tds:SetUser, tds:User, then tt:Username, tt:Password and
 * tt:UserLevel, and assigns no header.
 */
package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.Header;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeSetUser extends Envelope<Header, EnvelopeSetUser.BodyRegisterUser> {

    private EnvelopeSetUser() {}


    public static class Builder {

        private String password;
        private String username;
        /**
         * Passed through as text into tt:UserLevel; build checks only that it is set, not its
         * value.
         */
        private String userLevel;

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setUserLevel(String userLevel) {
            this.userLevel = userLevel;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * All three fields are required, checked password, username, userLevel in that order; the
         * first null found names the exception.
         */
        public EnvelopeSetUser build() {
            if (password == null)
                throw new IllegalStateException("password not set");
            if (username == null)
                throw new IllegalStateException("username not set");
            if (userLevel == null)
                throw new IllegalStateException("userLevel not set");


            EnvelopeSetUser envelope = new EnvelopeSetUser();
            envelope.body = new BodyRegisterUser(
                    new SetUser(
                            new User(username, password, userLevel)));
            return envelope;
        }
    }

    /**
     * Separate from EnvelopeRegisterUser.User because this one adds the tt:UserLevel element.
     */
    static class User {
        @Element(name = "tt:Username")
        String username;

        @Element(name = "tt:Password")
        String password;

        @Element(name = "tt:UserLevel")
        String userLevel;

        User(String username, String password, String userLevel) {
            this.username = username;
            this.password = password;
            this.userLevel = userLevel;
        }
    }

    /**
     * Adds the tds:User wrapper so the account fields sit one level below tds:SetUser.
     */
    static class SetUser {
        @Element(name = "tds:User")
        User user;

        SetUser(User user) {
            this.user = user;
        }
    }

    /**
     * Serializes as tds:SetUser holding the SetUser passed to the constructor.
     */
    static class BodyRegisterUser implements Body {
        @Element(name = "tds:SetUser")
        SetUser setUser;

        BodyRegisterUser(SetUser source) {
            setUser = source;
        }
    }
}
