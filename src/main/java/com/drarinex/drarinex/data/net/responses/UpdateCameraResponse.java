/*
 * Boxed success flag, so a missing value reads as null, not false.
 */
package com.drarinex.drarinex.data.net.responses;

public class UpdateCameraResponse {
    public Boolean success;
}
