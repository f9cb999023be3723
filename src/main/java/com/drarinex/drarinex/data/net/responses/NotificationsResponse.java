/*
 * Email and push on or off flags, plus a sound name.
 */
package com.drarinex.drarinex.data.net.responses;

public class NotificationsResponse {
    public boolean email;
    public boolean push;
    public String soundName;
}
