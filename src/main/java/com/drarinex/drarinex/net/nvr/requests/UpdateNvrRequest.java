/*
 * Single-field request body carrying an NVR name.
 */
package com.drarinex.drarinex.net.nvr.requests;

public class UpdateNvrRequest {
    public String name;
}
