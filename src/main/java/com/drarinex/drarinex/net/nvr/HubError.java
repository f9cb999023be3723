/*
 * Holds one error outcome as immutable public fields: a flag telling hub errors from other errors,
 * a numeric code, type and detail text, structured error info and a message, plus two negative
 * code constants.
 */
package com.drarinex.drarinex.net.nvr;

public class HubError {
    public static final int NO_CONNECTION = -1;
    public static final int DB_ERROR = -2;

    public final boolean isHubError;
    public final int errorCode;
    public final String errorType;
    public final String errorDetail;
    public final HubAPIResponse.ErrorInfo errorInfo;
    public final String message;

    public HubError(boolean isHubError, int errorCode, String errorType, String errorDetail, HubAPIResponse.ErrorInfo info, String message) {
        this.isHubError = isHubError;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorDetail = errorDetail;
        this.errorInfo = info;
        this.message = message;
    }
}
