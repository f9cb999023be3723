/*
 * Checked exception that HTTPStreamAuthCheck emits for an unexpected HTTP status.
 */
package com.drarinex.drarinex.tool.livestream.credentials;

public class CheckCredentialsException extends Exception {
    public CheckCredentialsException(int statusCode) {
    }
}
