/*
 * Wraps email, push and sound settings in a nested notifications object that the constructor
 * builds.
 */
package com.drarinex.drarinex.data.net.requests;

public class ModifyNotificationRequest {

    public NotificationsRequest notifications;

    public ModifyNotificationRequest(boolean email, boolean push, String soundName) {
        this.notifications = new NotificationsRequest(email, push, soundName);
    }
}
