package com.drarinex.drarinex.data.net.responses;

/**
 * The model object for all API Error responses
 */
public class ErrorResponse {
    /**
     * Code, type and detail sit under "meta"; code reads 0 when absent.
     */
    public Meta meta;

    public static class Meta {
        public int code;
        public String errorType;
        public String errorDetail;
    }
}
