/*
 * Single int sensitivity, zero unless set by the caller.
 */
package com.drarinex.data.net.cammyapi.requests;

public class SensitivityRequest {
    public int sensitivity;
}
