/*
 * One stored image: its key, format, and pixel width and height.
 */
package com.drarinex.data.net.cammyapi.responses;

public class SnapshotImageResponse
{
    public String key;
    public String format;
    public int width;
    public int height;
}
