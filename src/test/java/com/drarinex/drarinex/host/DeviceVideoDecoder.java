// Stand-in for the device's H.264 video decoder, installed through Robolectric's media shadows (ShadowMediaCodecList
// lists it, ShadowMediaCodec runs it): "video/avc" up to High profile level 4.1. Each access unit given to it (Annex B
// NAL units) comes out as one I420 picture of the stream's size: intra PCM macroblocks (raw samples, the form the
// stand-ins' streams use) are copied into the picture; macroblocks coded any other way need a real decoder's
// prediction and transform, so from the first of them to the end of its slice the picture stays mid-grey.
// Parameter sets alone give no picture. AppHost installs it at every process start.
package com.drarinex.drarinex.host;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import java.nio.ByteBuffer;
import java.util.Arrays;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

public final class DeviceVideoDecoder implements ShadowMediaCodec.CodecConfig.Codec {
    static final String NAME = "device.h264.decoder";
    private static final int MAX_INPUT = 512 * 1024;
    private static final int MAX_WIDTH = 1920;
    private static final int MAX_HEIGHT = 1088;

    private Sps sps;
    private Pps pps;
    private int width;
    private int height;

    private DeviceVideoDecoder() {
    }

    /** The phone's decoder list gets the H.264 decoder, each instance the codec creates decoding for itself. */
    public static void install() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecProfileLevel[] levels = new CodecProfileLevel[3];
        int[] profiles = {CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileMain, CodecProfileLevel.AVCProfileHigh};
        for (int i = 0; i < levels.length; i++) {
            levels[i] = new CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = CodecProfileLevel.AVCLevel41;
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(NAME).setIsSoftwareOnly(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                        .setProfileLevels(levels).setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        ShadowMediaCodec.CodecConfig decoder = new ShadowMediaCodec.CodecConfig(MAX_INPUT, MAX_WIDTH * MAX_HEIGHT * 3 / 2, new Decoders());
        ShadowMediaCodec.addDecoder(NAME, decoder);
        // MediaCodec.createDecoderByType takes the phone's decoder for the type; ShadowMediaCodec looks it up by that name
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, decoder);
    }

    /**
     * ShadowMediaCodec keeps one codec per name for all its instances: each player's thread, which configures its
     * instance and feeds it, gets a decoder's state of its own, new at each configure.
     */
    private static final class Decoders implements ShadowMediaCodec.CodecConfig.Codec {
        private final ThreadLocal<DeviceVideoDecoder> current = ThreadLocal.withInitial(DeviceVideoDecoder::new);

        @Override
        public void onConfigured(MediaFormat format, android.view.Surface surface, android.media.MediaCrypto crypto, int flags) {
            DeviceVideoDecoder decoder = new DeviceVideoDecoder();
            if (format.containsKey(MediaFormat.KEY_WIDTH)) {
                decoder.width = format.getInteger(MediaFormat.KEY_WIDTH);
                decoder.height = format.getInteger(MediaFormat.KEY_HEIGHT);
            }
            for (String csd : new String[] {"csd-0", "csd-1"}) {
                ByteBuffer data = format.getByteBuffer(csd);
                if (data != null) decoder.decode(data.duplicate(), null);
            }
            current.set(decoder);
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            current.get().process(in, out);
        }
    }

    @Override
    public void process(ByteBuffer in, ByteBuffer out) {
        decode(in, out);
    }

    /** The picture size (width, height) the stream's sequence parameter set in these NAL units gives; null without one. */
    public static int[] pictureSize(byte[] nalUnits) {
        DeviceVideoDecoder parsed = new DeviceVideoDecoder();
        parsed.decode(ByteBuffer.wrap(nalUnits), null);
        return parsed.width > 0 ? new int[] {parsed.width, parsed.height} : null;
    }

    /** Decodes the NAL units of one access unit; a picture, when a slice came, goes to out. */
    private void decode(ByteBuffer in, ByteBuffer out) {
        byte[] data = new byte[in.remaining()];
        in.get(data);
        byte[] picture = null;
        int at = nextStart(data, 0);
        while (at < data.length) {
            int end = nextStart(data, at);
            int stop = end;
            while (stop > at && data[stop - 1] == 0) stop--; // the next start code's leading zeros
            byte[] rbsp = unescape(data, at + 1, stop);
            int type = data[at] & 0x1F;
            int refIdc = data[at] >> 5 & 3;
            if (type == 7) {
                sps = Sps.parse(new Bits(rbsp));
                if (sps != null) {
                    width = sps.width;
                    height = sps.height;
                }
            } else if (type == 8) {
                pps = Pps.parse(new Bits(rbsp));
            } else if ((type == 1 || type == 5) && width > 0 && height > 0) {
                if (picture == null) {
                    picture = new byte[width * height * 3 / 2];
                    Arrays.fill(picture, (byte) 128);
                }
                if (sps != null && pps != null) slice(new Bits(rbsp), type == 5, refIdc, picture);
            }
            at = end;
        }
        if (picture != null && out != null) out.put(picture, 0, Math.min(picture.length, out.remaining()));
    }

    /** The slice's header, then its macroblocks while they are intra PCM. */
    private void slice(Bits b, boolean idr, int refIdc, byte[] picture) {
        int mb = b.ue();
        int sliceType = b.ue() % 5;
        b.ue(); // pic_parameter_set_id
        if (sps.separateColourPlane) b.u(2);
        b.u(sps.log2MaxFrameNum);
        if (!sps.frameMbsOnly && b.u(1) == 1) return; // field pictures are not shown
        if (idr) b.ue();
        if (sps.pocType == 0) {
            b.u(sps.log2MaxPocLsb);
            if (pps.bottomFieldPicOrder) b.se();
        } else if (sps.pocType == 1 && !sps.deltaPicOrderAlwaysZero) {
            b.se();
            if (pps.bottomFieldPicOrder) b.se();
        }
        if (pps.redundantPicCnt) b.ue();
        if (sliceType != 2 && sliceType != 4) return; // inter slices need reference pictures
        if (refIdc != 0) {
            if (idr) {
                b.u(2);
            } else if (b.u(1) == 1) {
                for (int op = b.ue(); op != 0; op = b.ue()) {
                    if (op == 1 || op == 3) b.ue();
                    if (op == 2) b.ue();
                    if (op == 3 || op == 6) b.ue();
                    if (op == 4) b.ue();
                }
            }
        }
        if (pps.cabac) return;
        b.se(); // slice_qp_delta
        if (pps.deblockingControl && b.ue() != 1) {
            b.se();
            b.se();
        }
        int mbsWide = (width + 15) / 16;
        int mbs = mbsWide * ((height + 15) / 16);
        for (; mb < mbs && b.more(); mb++) {
            if (b.ue() != 25) return; // I_PCM in an I slice
            b.align();
            int x0 = mb % mbsWide * 16;
            int y0 = mb / mbsWide * 16;
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) put(picture, 0, width, height, x0 + x, y0 + y, b.u(8));
            }
            for (int plane = 1; plane <= 2; plane++) {
                for (int y = 0; y < 8; y++) {
                    for (int x = 0; x < 8; x++) put(picture, plane, width / 2, height / 2, x0 / 2 + x, y0 / 2 + y, b.u(8));
                }
            }
        }
    }

    private void put(byte[] picture, int plane, int w, int h, int x, int y, int value) {
        if (x >= w || y >= h) return; // cropped
        int base = plane == 0 ? 0 : width * height + (plane - 1) * (width / 2) * (height / 2);
        picture[base + y * w + x] = (byte) value;
    }

    /** Index of the byte after the next start code (00 00 01) from at, or the data's length. */
    private static int nextStart(byte[] data, int at) {
        for (int i = at; i + 2 < data.length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1) return i + 3;
        }
        return data.length;
    }

    /** The NAL unit's payload without its emulation prevention bytes. */
    private static byte[] unescape(byte[] data, int from, int to) {
        byte[] out = new byte[Math.max(0, to - from)];
        int n = 0;
        int zeros = 0;
        for (int i = from; i < to; i++) {
            if (zeros >= 2 && data[i] == 3) {
                zeros = 0;
                continue;
            }
            out[n++] = data[i];
            zeros = data[i] == 0 ? zeros + 1 : 0;
        }
        return Arrays.copyOf(out, n);
    }

    private static final class Sps {
        int width;
        int height;
        boolean separateColourPlane;
        int log2MaxFrameNum;
        int pocType;
        int log2MaxPocLsb;
        boolean deltaPicOrderAlwaysZero;
        boolean frameMbsOnly;

        /** The fields a slice header needs; null for what this decoder can't show (4:4:4, scaling lists). */
        static Sps parse(Bits b) {
            Sps s = new Sps();
            int profile = b.u(8);
            b.u(16);
            b.ue();
            if (Arrays.asList(100, 110, 122, 244, 44, 83, 86, 118, 128, 138, 139, 134, 135).contains(profile)) {
                int chroma = b.ue();
                if (chroma == 3) s.separateColourPlane = b.u(1) == 1;
                b.ue();
                b.ue();
                b.u(1);
                if (chroma != 1 || b.u(1) == 1) return null;
            }
            s.log2MaxFrameNum = b.ue() + 4;
            s.pocType = b.ue();
            if (s.pocType == 0) {
                s.log2MaxPocLsb = b.ue() + 4;
            } else if (s.pocType == 1) {
                s.deltaPicOrderAlwaysZero = b.u(1) == 1;
                b.se();
                b.se();
                for (int i = b.ue(); i > 0; i--) b.se();
            }
            b.ue();
            b.u(1);
            int mbsWide = b.ue() + 1;
            int mapUnits = b.ue() + 1;
            s.frameMbsOnly = b.u(1) == 1;
            if (!s.frameMbsOnly) b.u(1);
            b.u(1);
            int cropRight = 0;
            int cropBottom = 0;
            if (b.u(1) == 1) {
                b.ue();
                cropRight = b.ue();
                b.ue();
                cropBottom = b.ue();
            }
            s.width = mbsWide * 16 - cropRight * 2;
            s.height = mapUnits * (s.frameMbsOnly ? 16 : 32) - cropBottom * (s.frameMbsOnly ? 2 : 4);
            return s;
        }
    }

    private static final class Pps {
        boolean cabac;
        boolean bottomFieldPicOrder;
        boolean deblockingControl;
        boolean redundantPicCnt;

        static Pps parse(Bits b) {
            Pps p = new Pps();
            b.ue();
            b.ue();
            p.cabac = b.u(1) == 1;
            p.bottomFieldPicOrder = b.u(1) == 1;
            if (b.ue() != 0) return null; // slice groups
            b.ue();
            b.ue();
            b.u(1);
            b.u(2);
            b.se();
            b.se();
            b.se();
            p.deblockingControl = b.u(1) == 1;
            b.u(1);
            p.redundantPicCnt = b.u(1) == 1;
            return p;
        }
    }

    /** An RBSP bit reader with Exp-Golomb codes; reads past the end give zeros. */
    private static final class Bits {
        private final byte[] data;
        private int bit;

        Bits(byte[] data) {
            this.data = data;
        }

        int u(int n) {
            int v = 0;
            for (int i = 0; i < n; i++, bit++) {
                int at = bit >> 3;
                v = v << 1 | (at < data.length ? data[at] >> (7 - (bit & 7)) & 1 : 0);
            }
            return v;
        }

        int ue() {
            int zeros = 0;
            while (u(1) == 0 && zeros < 32) zeros++;
            return zeros == 0 ? 0 : (1 << zeros) - 1 + u(zeros);
        }

        int se() {
            int k = ue();
            return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
        }

        void align() {
            bit = (bit + 7) & ~7;
        }

        /** More slice data before the RBSP's stop bit. */
        boolean more() {
            int last = data.length - 1;
            while (last >= 0 && data[last] == 0) last--;
            if (last < 0) return false;
            int stop = last * 8 + 7 - Integer.numberOfTrailingZeros(data[last] & 0xFF);
            return bit < stop;
        }
    }
}
