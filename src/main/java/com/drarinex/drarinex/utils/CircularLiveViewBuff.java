package com.drarinex.drarinex.utils;

import com.daltavia.sdk.FrameData;

import java.security.InvalidParameterException;
import java.util.Arrays;

/*
 * CircularLiveViewBuff
 *
 * Ring Buffer to keep track of live stream buffer
 */

@SuppressWarnings("WeakerAccess")
public class CircularLiveViewBuff {
    private static final String TAG = LogUtils.makeLogTag(CircularLiveViewBuff.class);

    /**
     * A single frame of a live stream together with the id of the stream it belongs to
     */
    @SuppressWarnings("WeakerAccess")
    public static class LiveViewBuff {
        /**
         * Frames whose streamId differs from the buffer's current stream are ignored by put.
         */
        public String streamId;
        public FrameData frameData;

        public LiveViewBuff(String streamId, FrameData frameData) {
            this.streamId = streamId;
            this.frameData = frameData;
        }

        public LiveViewBuff() {
            // Only this constructor allocates frameData; the other stores whatever it is given.
            frameData = new FrameData();
        }
    }

    /**
     * One slot is always left empty so that writeIndex == readIndex means empty. A capacity of 4
     * holds at most 3 frames, and a capacity of 1 never holds a frame.
     */
    private int capacity;
    private LiveViewBuff[] buffers;
    private Object lock = new Object();
    private int writeIndex = 0;
    private int readIndex = 0;
    /**
     * Empty until reset sets a stream, so put stores only frames tagged with an empty streamId
     * until then.
     */
    private String streamId = "";

    /**
     * Constructor
     *
     * @param bufferSize size of internal buffer
     */
    public CircularLiveViewBuff(int bufferSize) {
        // buffer size needs atleast 1 slot
        if (bufferSize < 1) {
            throw new InvalidParameterException("buffer size need to be larger than 0");
        }

        capacity = bufferSize;
        buffers = new LiveViewBuff[capacity];
    }

    /**
     * Copy camera buffer into internal buffer at one copy "writeIndex"
     *
     * @param src source buffer to copy from
     */
    public void put(LiveViewBuff src) {
        // Checked outside the lock, so it reads streamId while reset may be changing it.
        if (!streamId.equals(src.streamId)) {
            return;
        }

        synchronized (lock) {
            // check if write index is passing over read index and drop it
            if ((writeIndex + 1) % capacity == readIndex) {
                readIndex = (readIndex + 1) % capacity;
            }

            // create the destination buffer if needed
            if (buffers[writeIndex] == null) {
                buffers[writeIndex] = new LiveViewBuff();
                buffers[writeIndex].streamId = src.streamId;
                // Each slot holds a fixed 1 MiB array. A frame with len above 1,048,576 makes the
                // copy throw.
                buffers[writeIndex].frameData.data = new byte[1_048_576];
            } else if (buffers[writeIndex].frameData.data == null) {
                // the data may have been released by reset
                buffers[writeIndex].frameData.data = new byte[1_048_576];
            }

            // copy the source buffer into our buffer
            copyFrame(src, buffers[writeIndex]);

            // as the last operation increment index
            writeIndex = (writeIndex + 1) % capacity;
        }
    }

    /**
     * Helper method to copy from src frame to dest frame
     *
     * @param src  source frame
     * @param dest destination frame
     */
    static void copyFrame(LiveViewBuff src, LiveViewBuff dest) {
        // A null frame on either side makes the copy do nothing, with no error.
        if (dest == null || src == null) {
            return;
        }

        dest.streamId = src.streamId;
        dest.frameData.picWidth = src.frameData.picWidth;
        dest.frameData.picHeight = src.frameData.picHeight;
        dest.frameData.len = src.frameData.len;
        dest.frameData.sampale = src.frameData.sampale;
        dest.frameData.mediatype = src.frameData.mediatype;
        dest.frameData.decfmt = src.frameData.decfmt;
        dest.frameData.isKey = src.frameData.isKey;
        dest.frameData.frameTag = src.frameData.frameTag;
        dest.frameData.frameRate = src.frameData.frameRate;
        dest.frameData.videobitRate = src.frameData.videobitRate;
        dest.frameData.audiobitRate = src.frameData.audiobitRate;
        dest.frameData.channel = src.frameData.channel;
        dest.frameData.pts = src.frameData.pts;
        // zero out destination buffer first
        Arrays.fill(dest.frameData.data, (byte) 0x0);
        // Only len bytes are copied. Both arrays must be at least len long, and dest data must not
        // be null.
        System.arraycopy(src.frameData.data, 0, dest.frameData.data, 0, src.frameData.len);
    }

    /**
     * Take a buffer from our internal buffer to copy out into destination buffer
     *
     * @param dest destination buffer object
     * @return current index position of the read buffer
     */
    public int take(LiveViewBuff dest) {
        // Copies the oldest frame without removing it. The caller must pass the returned index to
        // release to move on.
        synchronized (lock) {
            // if write and read will be at the same position , return and there's nothing to do
            if (writeIndex == readIndex) {
                // An empty buffer clears dest, sets len to 0 and streamId to null, and returns -1.
                // dest.frameData.data must be non-null.
                Arrays.fill(dest.frameData.data, (byte) 0x0);
                dest.frameData.len = 0;
                dest.streamId = null;
                return -1;
            }

            // copy our buffer into the destination buffer
            copyFrame(buffers[readIndex], dest);

            return readIndex;
        }
    }

    /**
     * Release the buff pointed by readIndex
     *
     * @param idx index of the buffer being released
     */
    public boolean release(int idx) {
        synchronized (lock) {
            // check if buffer size is 0
            if (writeIndex == readIndex) {
                return false;
            }

            // only release if the index being release is read index
            if (idx != readIndex) {
                return false;
            }

            // as the last operation increment index
            readIndex = (readIndex + 1) % capacity;
            return true;
        }
    }

    /**
     * Returns the number of buffered frames
     *
     * @return number of frames in the internal buffer
     */
    public int size() {
        synchronized (lock) {
            // check if buffer size is 0
            if (writeIndex == readIndex) {
                return 0;
            }

            // if write has wrapped around behind read
            if (writeIndex < readIndex) {
                // Example: capacity 5, write 1, read 3 gives 1 + 5 - 3 = 3 frames.
                return (writeIndex + capacity - readIndex);
            }

            // write is larger than read
            return writeIndex - readIndex;
        }
    }

    /**
     * Reset read / write indexes
     */
    public void reset(boolean clearList, String streamId) {
        // Changing streamId and emptying the buffer under one lock keeps frames from the old
        // stream out of take.
        synchronized (lock) {
            this.streamId = streamId;

            // reset write index to read index, basically wiping out the stuff in the buffer
            writeIndex = readIndex;
            if (clearList) {
                for (LiveViewBuff buffLiveView : buffers) {
                    if (buffLiveView != null) {
                        buffLiveView.streamId = null;
                        // Frees the 1 MiB arrays; put allocates them again when a slot is reused.
                        buffLiveView.frameData.data = null;
                        buffLiveView.frameData.len = 0;
                    }
                }
            }
        }
    }
}
