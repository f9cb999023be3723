// Stand-in for the Foscam camera SDK's FrameData (the SDK's Java side ships with its native libraries and is not
// served): one audio or video frame as the native reads fill it; fields as the app reads and writes them.
package com.daltavia.sdk;

public class FrameData {
    public byte[] data;
    public int len;
    public int picWidth;
    public int picHeight;
    public int sampale;
    public int mediatype;
    public int decfmt;
    public int isKey;
    public int frameTag;
    public int frameRate;
    public int videobitRate;
    public int audiobitRate;
    public int channel;
    public long pts;
}
