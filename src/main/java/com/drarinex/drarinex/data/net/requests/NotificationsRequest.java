/*
 * Email and push flags plus a sound name, with boxed Booleans so either flag can be null.
 */
package com.drarinex.drarinex.data.net.requests;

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
