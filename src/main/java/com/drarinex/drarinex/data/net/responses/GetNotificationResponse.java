/*
 * Wraps the notification settings object for email, push and sound.
 */
package com.drarinex.drarinex.data.net.responses;

public class GetNotificationResponse {
    public NotificationsResponse notifications;
}
