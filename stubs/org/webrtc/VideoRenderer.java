// Stand-in for the legacy (about M60-M70) WebRTC Android API's org.webrtc.VideoRenderer (google-webrtc is not
// served, and its native engine cannot load on the JVM): wraps the callbacks frames are drawn to.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoRenderer {
    public interface Callbacks {
        void renderFrame(I420Frame frame);
    }

    /** A YUV 4:2:0 frame in three planes. */
    public static class I420Frame {
        public final int width;
        public final int height;
        public final int[] yuvStrides;
        public ByteBuffer[] yuvPlanes;
        public final boolean yuvFrame = true;
        public int rotationDegree;

        public I420Frame(int width, int height, int rotationDegree, int[] yuvStrides, ByteBuffer[] yuvPlanes) {
            this.width = width;
            this.height = height;
            this.rotationDegree = rotationDegree;
            this.yuvStrides = yuvStrides;
            this.yuvPlanes = yuvPlanes;
        }

        public int rotatedWidth() {
            return rotationDegree % 180 == 0 ? width : height;
        }

        public int rotatedHeight() {
            return rotationDegree % 180 == 0 ? height : width;
        }
    }

    /** Frees the frame's planes once drawn. */
    public static void renderFrameDone(I420Frame frame) {
        frame.yuvPlanes = null;
    }

    final Callbacks callbacks;

    public VideoRenderer(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void dispose() {
    }
}
