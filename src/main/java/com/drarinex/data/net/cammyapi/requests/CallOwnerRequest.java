/*
 * Plain enabled flag and int delay, defaulting to false and 0.
 */
package com.drarinex.data.net.cammyapi.requests;

public class CallOwnerRequest {

    public boolean enabled;
    public int delay;
}
