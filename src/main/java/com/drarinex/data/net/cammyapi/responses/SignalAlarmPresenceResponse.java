/*
 * Returns the presence state as a primitive boolean, unlike the request's 1/0 int.
 */
package com.drarinex.data.net.cammyapi.responses;

public class SignalAlarmPresenceResponse {
    public boolean in;
}
