package com.drarinex.data.net.cammyapi.requests;

/**
 * Request Change Alarm Privacy
 */
public class SetHAPrivacyRequest {

    /**
     * A privacy value sent as a string.
     */
    public String privacy;
}
