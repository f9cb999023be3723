/*
 * Online, recording and authenticated flags, matched to stored cameras by id.
 */
package com.drarinex.drarinex.net.nvr.responses;

public class NvrCameraStatus {
    public String id;
    public boolean online;
    public boolean recording;
    public boolean authenticated;
}
