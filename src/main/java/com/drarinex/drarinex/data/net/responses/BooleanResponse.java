package com.drarinex.drarinex.data.net.responses;

/**
 * A generic boolean success response.
 */
public class BooleanResponse {
    public Boolean success;

}
