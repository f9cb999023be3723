package com.drarinex.drarinex.ui.player;

import com.daltavia.sdk.FosSdkJNI;
import com.daltavia.sdk.FrameData;

/**
 * Frame reads of the Foscam SDK for the players. The SDK takes its in/out numbers as
 * java.lang.Integer objects; these wrappers box the values so Kotlin callers can pass plain ints.
 */
public final class FosSdkJNIJava {

    private FosSdkJNIJava() {
    }

    /**
     * Reads the next encoded video frame of the opened stream into frameData.
     *
     * @return the SDK's result code, 0 when a frame was read
     */
    public static int getVideoData2(int handle, FrameData frameData, int streamBuffLen, int info) {
        return FosSdkJNI.GetVideoData2(handle, frameData, streamBuffLen, Integer.valueOf(info));
    }

    /**
     * Reads the next decoded (raw) video frame of the opened stream into frameData.
     *
     * @return the SDK's result code, 0 when a frame was read
     */
    public static int getRawData3Ex(int handle, FrameData frameData, int outBufLen, int outputRecordStatus) {
        return FosSdkJNI.GetRawData3Ex(handle, frameData, Integer.valueOf(outBufLen), Integer.valueOf(outputRecordStatus));
    }
}
