package com.drarinex.drarinex.tool.livestream;

import android.os.Parcelable;

/**
 * A Live Stream Config has all the required information to start a Live Stream (eg. URL, credentials, etc.) for specific
 * type of camera
 */

public interface LiveStreamConfig extends Parcelable{
    /**
     * Used during scans as the port string passed to the auth check, taking precedence over the
     * camera's local port.
     */
    String getUrl();
    int getPort();
}
