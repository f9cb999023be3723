/*
 * Tells a stored file stream apart from a live stream.
 */
package com.drarinex.webrtc;

public enum StreamType {

    File,
    Live
}
