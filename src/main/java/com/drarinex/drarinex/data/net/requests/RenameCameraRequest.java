/*
 * Carries one final name string, fixed at construction.
 */
package com.drarinex.drarinex.data.net.requests;

public class RenameCameraRequest {

    final String name;

    public RenameCameraRequest(String name)
    {
        this.name = name;
    }
}
