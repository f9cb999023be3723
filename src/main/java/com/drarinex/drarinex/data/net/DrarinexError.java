package com.drarinex.drarinex.data.net;

import com.google.gson.JsonElement;

/**
 * Custom Error for use with the Drarinex API response
 */
public class DrarinexError {

    // Internal errors (negative values)
    public static final int NO_CONNECTION = -1;
    /**
     * Internal codes are negative so they can never collide with HTTP status codes.
     */
    public static final int DB_ERROR = -2;

    // HTTP errors
    public static final int SNOOZE_ALREADY_EXIST = 409;

    /**
     * Tells errors parsed from a Drarinex API response apart from local or transport failures.
     */
    public final boolean isDrarinexError;

    /**
     * Either an HTTP status, such as 409, or one of the negative internal codes above.
     */
    public final int errorCode;
    public final String errorType;

    public final String errorDetail;
    /**
     * Raw JSON, kept unparsed because its structure varies by error.
     */
    public final JsonElement errorInfo;

    public final String title;
    public final String message;


    public DrarinexError(boolean isDrarinexError, int errorCode, String errorType, String errorDetail, JsonElement errorInfo, String title, String message) {
        this.isDrarinexError = isDrarinexError;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorDetail = errorDetail;
        this.errorInfo = errorInfo;
        this.title = title;
        this.message = message;
    }

    /**
     * Only the code, title and message are included. The type, detail and info fields are left out
     * of the output.
     */
    @Override
    public String toString() {
        return "DrarinexError{" + "isDrarinexError=" + isDrarinexError +
                ", errorCode=" + errorCode +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
