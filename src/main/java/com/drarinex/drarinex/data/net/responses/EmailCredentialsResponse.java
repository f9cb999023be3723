/*
 * Boxed success flag, so a missing value reads as null, not false.
 */
package com.drarinex.drarinex.data.net.responses;

public class EmailCredentialsResponse {
    public Boolean success;
}
