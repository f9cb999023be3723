/*
 * Serializable holder for one setup run: a camera name, an optional NetworkDevice that starts as
 * null, and a nullable isNew flag.
 */
package com.drarinex.drarinex.ui.camera.add;

import com.drarinex.domain.dtos.NetworkDevice;

import java.io.Serializable;

public class CameraSetupArg implements Serializable {
    public String cameraName;
    public NetworkDevice networkDevice = null;
    public Boolean isNew;
}
