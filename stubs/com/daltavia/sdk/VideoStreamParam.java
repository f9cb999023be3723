// Stand-in for the Foscam camera SDK's VideoStreamParam: the encoder settings the app sends with
// SetVideoStreamParam / SetSubVideoStreamParam.
package com.daltavia.sdk;

public class VideoStreamParam {
    public int streamType;
    public int resolution;
    public int bitRate;
    public int frameRate;
    public int GOP;
    public int isVBR;
}
