package com.drarinex.drarinex.models;

/**
 * Immutable error value; fields are public and set once in the constructor.
 */
public class CameraError {
    public final int errorCode;
    public final String message;
    public final String title;

    public CameraError(int code, String title, String message){
        this.errorCode = code;
        this.title = title;
        this.message = message;
    }

    @Override
    public String toString() {
        // The text says "DrarinexError" rather than the class name, so log searches must use that
        // word.
        return "DrarinexError{" +
                "errorCode=" + errorCode +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
