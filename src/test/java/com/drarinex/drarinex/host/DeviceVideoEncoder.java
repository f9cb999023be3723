// Stand-in for the device's H.264 video encoder, installed through Robolectric's media shadows (ShadowMediaCodecList
// lists it, ShadowMediaCodec runs it): "video/avc" Baseline up to level 3.1 (1280x720), input in YUV 4:2:0 (flexible), which the
// app fills through the codec's input images (ShadowCodecImages: the planes of an I420 picture in the input buffer,
// as a device's codec hands them out). Each picture given to it comes out as one access unit in Annex B form: SPS,
// PPS and an IDR slice of intra PCM macroblocks (the raw samples, so any H.264 decoder shows it, as
// DeviceVideoDecoder does), cropped to the picture's size, written by the hub stand-in's picture writer (HlsVideo).
// AppHost installs it at every process start.
package com.drarinex.drarinex.host;

import android.graphics.ImageFormat;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import com.drarinex.stub.api.HlsVideo;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class DeviceVideoEncoder implements ShadowMediaCodec.CodecConfig.Codec {
    static final String NAME = "device.h264.encoder";
    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 720;

    /** Each encoding thread's picture size and pictures so far, from its instance's configure (one codec serves every instance). */
    private final ThreadLocal<int[]> stream = new ThreadLocal<>();

    private DeviceVideoEncoder() {
    }

    /** The phone's codec list gets the H.264 encoder, created by its name or its type. */
    public static void install() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecProfileLevel baseline = new CodecProfileLevel();
        baseline.profile = CodecProfileLevel.AVCProfileBaseline;
        baseline.level = CodecProfileLevel.AVCLevel31;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(NAME).setIsEncoder(true).setIsSoftwareOnly(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                        .setProfileLevels(new CodecProfileLevel[] {baseline})
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        int picture = MAX_WIDTH * MAX_HEIGHT * 3 / 2;
        ShadowMediaCodec.CodecConfig config = new ShadowMediaCodec.CodecConfig(picture, picture * 3 / 2 + 64, new DeviceVideoEncoder());
        ShadowMediaCodec.addEncoder(NAME, config);
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, config);
    }

    @Override
    public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
        stream.set(new int[] {format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), 0});
    }

    /** One I420 picture in, its access unit out; the end of stream (no picture) gives nothing. */
    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        int width = stream.get()[0];
        int height = stream.get()[1];
        if (in.remaining() < width * height * 3 / 2) return;
        int base = in.position();
        out.put(HlsVideo.picture(width, height, stream.get()[2]++ & 0xFF, (plane, x, y) -> sample(in, base, width, height, plane, x, y)));
    }

    /** A plane's sample at (x, y), the picture's edge repeated past its size. */
    private static int sample(ByteBuffer in, int base, int width, int height, int plane, int x, int y) {
        int w = plane == 0 ? width : width / 2;
        int h = plane == 0 ? height : height / 2;
        int start = plane == 0 ? 0 : width * height + (plane - 1) * (width / 2) * (height / 2);
        return in.get(base + start + Math.min(y, h - 1) * w + Math.min(x, w - 1)) & 0xFF;
    }

    /**
     * The device codec's input and output images (MediaCodec.getInputImage / getOutputImage): a video codec's buffer
     * seen as the planes of an I420 picture of its configured size; Robolectric's codec has none.
     */
    @Implements(MediaCodec.class)
    public static class ShadowCodecImages extends ShadowMediaCodec {
        @Implementation
        protected Image getImage(boolean input, int index) {
            MediaFormat format = input ? getInputFormat() : getOutputFormat();
            ByteBuffer buffer = getBuffer(input, index);
            if (buffer == null || !format.containsKey(MediaFormat.KEY_WIDTH)) return null;
            return new I420(buffer, format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
        }
    }

    private static final class I420 extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        I420(ByteBuffer buffer, int width, int height) {
            this.width = width;
            this.height = height;
            int luma = width * height;
            int chroma = (width / 2) * (height / 2);
            planes = new Plane[] {plane(buffer, 0, luma, width), plane(buffer, luma, chroma, width / 2), plane(buffer, luma + chroma, chroma, width / 2)};
            mIsImageValid = true;
        }

        private static Plane plane(ByteBuffer buffer, int offset, int length, int rowStride) {
            ByteBuffer samples = ((ByteBuffer) buffer.duplicate().clear().position(offset).limit(offset + length)).slice();
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return samples;
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }
}
