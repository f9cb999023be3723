/*
 * One file entry: its id, time span, duration, byte size and MD5 hash.
 */
package com.drarinex.drarinex.net.nvr.responses;

public class File {
    public String id;
    public long startTimestamp;
    public long endTimestamp;
    public double duration;
    public long size;
    public String md5;
}
