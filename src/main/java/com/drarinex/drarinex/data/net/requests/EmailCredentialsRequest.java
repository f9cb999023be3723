/*
 * Nests a username and password under a camera object next to a list of email addresses, and the
 * constructor builds that nested object itself.
 */
package com.drarinex.drarinex.data.net.requests;

import java.util.List;

public class EmailCredentialsRequest {

    final CameraCredentials camera;
    final List<String> emails;

    public EmailCredentialsRequest(String username, String password, List<String> emails) {
        this.camera = new CameraCredentials(username, password);
        this.emails = emails;
    }

    /**
     * Non-static inner class, bound to the request that encloses it.
     */
    public class CameraCredentials
    {
        String username;
        String password;

        public CameraCredentials(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }
}
