/*
 * Notification settings: email and push flags plus a sound name.
 */
package com.drarinex.data.net.cammyapi.responses;

public class NotificationsResponse
{
    public boolean email;
    public boolean push;
    public String soundName;
}
