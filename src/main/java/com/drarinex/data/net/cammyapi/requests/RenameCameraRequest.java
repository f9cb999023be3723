/*
 * Holds the new camera name in a final field set once.
 */
package com.drarinex.data.net.cammyapi.requests;

public class RenameCameraRequest {
    final String name;

    public RenameCameraRequest(String newName) {
        this.name = newName;
    }
}
