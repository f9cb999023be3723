/*
 * Single integer sensitivity, which is zero unless the caller assigns it.
 */
package com.drarinex.drarinex.data.net.requests;

public class SensitivityRequest {
    public int sensitivity;

}
