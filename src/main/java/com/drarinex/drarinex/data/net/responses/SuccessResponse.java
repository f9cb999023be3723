package com.drarinex.drarinex.data.net.responses;

/**
 * A generic boolean success response, of type boolean.
 */
public class SuccessResponse {
    public boolean success;
}
