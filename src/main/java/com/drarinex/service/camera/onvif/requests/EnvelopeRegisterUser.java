/*
 * Builds a CreateUsers SOAP request that adds one account: build nests a User inside CreateUsers
 * inside the body, so the XML reads tds:CreateUsers, tds:User, then tt:Username and tt:Password;
 * no header is set and the password goes into the body as given.
 */
package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.Header;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "SOAP-ENV:Envelope", strict = false)
public class EnvelopeRegisterUser extends Envelope<Header, EnvelopeRegisterUser.BodyRegisterUser> {

    private EnvelopeRegisterUser() {}


    public static class Builder {

        private String password;
        private String username;

        public EnvelopeRegisterUser.Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public EnvelopeRegisterUser.Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * Throws IllegalStateException on a null password first, then on a null username; empty
         * strings pass.
         */
        public EnvelopeRegisterUser build() {
            if (password == null)
                throw new IllegalStateException("password not set");
            if (username == null)
                throw new IllegalStateException("username not set");


            EnvelopeRegisterUser envelope = new EnvelopeRegisterUser();
            envelope.body = new BodyRegisterUser(
                    new CreateUsers(
                            new User(username, password)));
            return envelope;
        }
    }

    /**
     * Holds the account fields; username and password are written verbatim, without trimming or
     * hashing.
     */
    static class User {
        @Element(name = "tt:Username")
        String username;

        @Element(name = "tt:Password")
        String password;

        User(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    /**
     * Exists only to add the tds:User wrapping level between the body and the account fields.
     */
    static class CreateUsers {
        @Element(name = "tds:User")
        User user;

        CreateUsers(User user) {
            this.user = user;
        }
    }

    static class BodyRegisterUser implements Body {
        @Element(name = "tds:CreateUsers")
        CreateUsers createUsers;

        /**
         * Stores the CreateUsers built in Builder.build; the body holds no other content.
         */
        BodyRegisterUser(CreateUsers source) {
            createUsers = source;
        }
    }
}
