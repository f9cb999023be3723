/*
 * Holds one success flag; if the JSON omits it, the primitive stays false.
 */
package com.drarinex.drarinex.data.net.responses;

public class CallAuthorityResponse {
    public boolean success;
}
