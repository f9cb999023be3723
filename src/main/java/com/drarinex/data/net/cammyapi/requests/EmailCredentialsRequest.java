/*
 * The constructor nests camera username and password inside a new CameraCredentials object, kept
 * beside the list of recipient emails.
 */
package com.drarinex.data.net.cammyapi.requests;

import java.util.List;

public class EmailCredentialsRequest {
    final CameraCredentials camera;
    final List<String> emails;

    public EmailCredentialsRequest(String cameraUser, String cameraPass, List<String> emails) {
        this.camera = new CameraCredentials(cameraUser, cameraPass);
        this.emails = emails;
    }

    /**
     * Inner, not static, so only an enclosing instance can create it.
     */
    public class CameraCredentials {
        String username;
        String password;

        public CameraCredentials(String cameraUser, String cameraPass) {
            this.username = cameraUser;
            this.password = cameraPass;
        }
    }
}
