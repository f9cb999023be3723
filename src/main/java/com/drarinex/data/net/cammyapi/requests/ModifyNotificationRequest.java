/*
 * Wraps email, push and sound settings in a nested NotificationsRequest under the notifications
 * field.
 */
package com.drarinex.data.net.cammyapi.requests;

public class ModifyNotificationRequest {

    public ModifyNotificationRequest(boolean email, boolean push, String soundName) {
        this.notifications = new NotificationsRequest(email, push, soundName);
    }

    public NotificationsRequest notifications;
}
