/*
 * Stand-in for a camera's live video as a WinHub serves it over HLS: a live playlist of 2-second MPEG-TS
 * segments, each made when it is asked for from the stream's clock since it started, as the hub's segmenter cuts
 * them. The video is H.264 Baseline, 64x48 at 10 frames a second, every picture an IDR
 * picture of I_PCM macroblocks (raw samples, so any H.264 decoder shows it): a grey ramp that moves along with
 * time, and a bar whose height tells the stream apart. A playlist lists the newest segments made so far (up to
 * five). A recording (a span the hub recorded, streamed back) has a fixed length: its playlist lists all its
 * segments, the last one shorter when the length asks, and ends with EXT-X-ENDLIST.
 */
package com.drarinex.stub.api;

import java.io.ByteArrayOutputStream;

public final class HlsVideo {
    static final int WIDTH = 64;
    static final int HEIGHT = 48;
    static final int FPS = 10;
    static final int SEGMENT_SECONDS = 2;
    private static final int WINDOW = 5;
    private static final int VIDEO_PID = 0x100;
    private static final int PMT_PID = 0x1000;

    private final long startMs;
    private final int mark;
    /** A recording's length in frames; 0 for a live stream. */
    private final long frames;
    private int continuity;

    private HlsVideo(long startMs, int mark, long frames) {
        this.startMs = startMs;
        this.mark = mark;
        this.frames = frames;
    }

    /** A live stream that starts now; mark (any number) sets the height of its bar. */
    public static HlsVideo live(int mark) {
        return new HlsVideo(System.currentTimeMillis(), mark, 0);
    }

    /** A recording lasting durationMs (one frame at least), every segment made; its pictures as the camera's recorded since startMs. */
    public static HlsVideo recording(int mark, long startMs, long durationMs) {
        return new HlsVideo(startMs, mark, Math.max(1, durationMs * FPS / 1000));
    }

    /** Segments made so far. */
    private long made() {
        if (frames > 0) return (frames + SEGMENT_SECONDS * FPS - 1) / (SEGMENT_SECONDS * FPS);
        return (System.currentTimeMillis() - startMs) / (SEGMENT_SECONDS * 1000L);
    }

    /** The media playlist; segment n is at prefix + n + ".ts", relative to the playlist. */
    public String playlist(String prefix) {
        long made = made();
        long first = frames > 0 ? 0 : Math.max(0, made - WINDOW);
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n" + (frames > 0 ? "#EXT-X-PLAYLIST-TYPE:VOD\n" : ""));
        for (long n = first; n < made; n++) {
            m3u8.append(String.format(java.util.Locale.ROOT, "#EXTINF:%.3f,\n", framesIn(n) / (double) FPS)).append(prefix).append(n).append(".ts\n");
        }
        return m3u8.append(frames > 0 ? "#EXT-X-ENDLIST\n" : "").toString();
    }

    /** Segment n as MPEG-TS, or null when it is not made yet or has left the live window. */
    public synchronized byte[] segment(long n) {
        long made = made();
        if (n < 0 || n >= made || frames == 0 && n < made - WINDOW) return null;
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        continuity = 0;
        long offset = frames > 0 ? startMs * FPS / 1000 : 0;
        for (int f = 0; f < framesIn(n); f++) {
            long frame = n * SEGMENT_SECONDS * FPS + f;
            if (f == 0) {
                ts.writeBytes(section(0, 0x00, new byte[] {0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}));
                ts.writeBytes(section(PMT_PID, 0x02, new byte[] {0, 1, (byte) 0xC1, 0, 0, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID,
                        (byte) 0xF0, 0, 0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0}));
            }
            long pts = 90_000 + frame * (90_000 / FPS);
            writePes(ts, pts, accessUnit(offset + frame));
        }
        return ts.toByteArray();
    }

    /** Frames in segment n: a whole segment's, or what is left of a recording. */
    private int framesIn(long n) {
        int whole = SEGMENT_SECONDS * FPS;
        return frames > 0 ? (int) Math.min(whole, frames - n * whole) : whole;
    }

    // ---- H.264

    /** Access unit delimiter, SPS, PPS and one IDR slice of I_PCM macroblocks, in Annex B form. */
    private byte[] accessUnit(long frame) {
        int bar = 8 + Math.floorMod(mark, 4) * 8;
        return accessUnit(WIDTH, HEIGHT, (int) (frame & 0xFF), (plane, px, py) -> plane == 1 ? 128 : plane == 2 ? 128 + (int) (frame % 40)
                : px < 6 && py >= HEIGHT - bar ? 235 : 16 + (int) ((px * 3 + py + frame * 4) % 200));
    }

    /** A picture's sample in a plane (0 luma, 1 Cb, 2 Cr) at (x, y) of that plane; the chroma planes are half size. */
    public interface Samples {
        int at(int plane, int x, int y);
    }

    /** One access unit of a stream: an access unit delimiter, then the picture as picture() writes it. */
    public static byte[] accessUnit(int width, int height, int idrPicId, Samples samples) {
        ByteArrayOutputStream au = new ByteArrayOutputStream();
        nal(au, 0x09, new byte[] {(byte) 0xF0});
        au.writeBytes(picture(width, height, idrPicId, samples));
        return au.toByteArray();
    }

    /**
     * One picture as H.264 Baseline in Annex B form: SPS, PPS and an IDR slice of I_PCM macroblocks of its samples; a
     * size that is no multiple of 16 is cropped; level 3.0, or 3.1 for a picture over 3.0's 1,620 macroblocks.
     */
    public static byte[] picture(int width, int height, int idrPicId, Samples samples) {
        int mbsWide = (width + 15) / 16;
        int mbsHigh = (height + 15) / 16;
        ByteArrayOutputStream au = new ByteArrayOutputStream();
        Bits sps = new Bits();
        sps.u(8, 66).u(8, 0xC0).u(8, mbsWide * mbsHigh > 1620 ? 31 : 30).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(mbsWide - 1).ue(mbsHigh - 1)
                .u(1, 1).u(1, 1);
        boolean crop = mbsWide * 16 != width || mbsHigh * 16 != height;
        sps.u(1, crop ? 1 : 0);
        if (crop) sps.ue(0).ue((mbsWide * 16 - width) / 2).ue(0).ue((mbsHigh * 16 - height) / 2);
        sps.u(1, 0).trailing();
        nal(au, 0x67, sps.bytes());
        Bits pps = new Bits();
        pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0).trailing();
        nal(au, 0x68, pps.bytes());
        Bits slice = new Bits();
        // first_mb_in_slice, slice_type I (all), pps id, frame_num, idr_pic_id, no_output_of_prior_pics,
        // long_term_reference, slice_qp_delta, deblocking off
        slice.ue(0).ue(7).ue(0).u(4, 0).ue(idrPicId).u(1, 0).u(1, 0).se(0).ue(1);
        for (int mby = 0; mby < mbsHigh; mby++) {
            for (int mbx = 0; mbx < mbsWide; mbx++) {
                slice.ue(25).align();
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        slice.u(8, samples.at(0, mbx * 16 + x, mby * 16 + y));
                    }
                }
                for (int plane = 1; plane <= 2; plane++) {
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) slice.u(8, samples.at(plane, mbx * 8 + x, mby * 8 + y));
                    }
                }
            }
        }
        slice.trailing();
        nal(au, 0x65, slice.bytes());
        return au.toByteArray();
    }

    /** A NAL unit after a start code, emulation prevention bytes inserted in its payload. */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.writeBytes(new byte[] {0, 0, 0, 1, (byte) header});
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    /** An RBSP bit writer with Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int bits, long value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (int) (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int bits = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(bits - 1, 0).u(bits, value + 1);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) u(1, 0);
            return this;
        }

        Bits trailing() {
            return u(1, 1).align();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    // ---- MPEG-TS

    /** A PSI section (PAT or PMT) in one packet: pointer field, table, section syntax, CRC. */
    private byte[] section(int pid, int table, byte[] body) {
        int length = body.length + 4;
        byte[] sec = new byte[3 + length];
        sec[0] = (byte) table;
        sec[1] = (byte) (0xB0 | length >> 8);
        sec[2] = (byte) length;
        System.arraycopy(body, 0, sec, 3, body.length);
        int crc = crc32(sec, sec.length - 4);
        for (int i = 0; i < 4; i++) sec[sec.length - 4 + i] = (byte) (crc >>> (24 - 8 * i));
        byte[] packet = new byte[188];
        java.util.Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = (byte) (0x40 | pid >> 8);
        packet[2] = (byte) pid;
        packet[3] = 0x10;
        packet[4] = 0;
        System.arraycopy(sec, 0, packet, 5, sec.length);
        return packet;
    }

    /** One PES packet of video with its PTS, in TS packets; the first carries the PCR and random access flag. */
    private void writePes(ByteArrayOutputStream out, long pts, byte[] es) {
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int pesLength = es.length + 8;
        pes.writeBytes(new byte[] {0, 0, 1, (byte) 0xE0, (byte) (pesLength > 0xFFFF ? 0 : pesLength >> 8),
                (byte) (pesLength > 0xFFFF ? 0 : pesLength), (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29 & 0x0E)), (byte) (pts >> 22), (byte) (0x01 | pts >> 14 & 0xFE),
                (byte) (pts >> 7), (byte) (0x01 | pts << 1 & 0xFE)});
        pes.writeBytes(es);
        byte[] data = pes.toByteArray();
        int at = 0;
        boolean first = true;
        while (at < data.length) {
            byte[] packet = new byte[188];
            packet[0] = 0x47;
            packet[1] = (byte) ((first ? 0x40 : 0) | VIDEO_PID >> 8);
            packet[2] = (byte) VIDEO_PID;
            int header = 4;
            int adaptation = first ? 8 : 0; // length byte, flags, PCR
            int room = 188 - header - (first ? adaptation : 0);
            int left = data.length - at;
            if (!first && left < 184) adaptation = 184 - left; // stuffing in the last packet
            else if (first && left < room) adaptation += room - left;
            packet[3] = (byte) ((adaptation > 0 ? 0x30 : 0x10) | continuity);
            continuity = (continuity + 1) & 0x0F;
            if (adaptation > 0) {
                packet[4] = (byte) (adaptation - 1);
                int p = 5;
                if (adaptation > 1) {
                    packet[p++] = (byte) (first ? 0x50 : 0x00);
                    if (first) {
                        long pcr = pts - 4_500;
                        packet[p++] = (byte) (pcr >> 25);
                        packet[p++] = (byte) (pcr >> 17);
                        packet[p++] = (byte) (pcr >> 9);
                        packet[p++] = (byte) (pcr >> 1);
                        packet[p++] = (byte) ((pcr & 1) << 7 | 0x7E);
                        packet[p++] = 0;
                    }
                }
                while (p < 4 + adaptation) packet[p++] = (byte) 0xFF;
            }
            int payload = 188 - header - adaptation;
            System.arraycopy(data, at, packet, header + adaptation, payload);
            at += payload;
            out.writeBytes(packet);
            first = false;
        }
    }

    /** CRC-32/MPEG-2 of the first n bytes. */
    private static int crc32(byte[] data, int n) {
        int crc = 0xFFFFFFFF;
        for (int i = 0; i < n; i++) {
            crc ^= (data[i] & 0xFF) << 24;
            for (int b = 0; b < 8; b++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }
}
