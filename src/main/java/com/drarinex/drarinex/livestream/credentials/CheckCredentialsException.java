package com.drarinex.drarinex.livestream.credentials;

public class CheckCredentialsException extends Exception {
    int statusCode;

    public CheckCredentialsException(int statusCode) {
        this.statusCode = statusCode;
    }

}
