/*
 * Email and push flags plus a sound name; boxed Booleans let a caller pass null for either flag.
 */
package com.drarinex.data.net.cammyapi.requests;

public class NotificationsRequest {
    public Boolean email;
    public Boolean push;
    public String soundName;

    public NotificationsRequest(Boolean email, Boolean push, String soundName) {
        this.email = email;
        this.push = push;
        this.soundName = soundName;
    }

}
