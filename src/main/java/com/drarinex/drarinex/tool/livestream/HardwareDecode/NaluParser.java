/*
 * Splits an H.264 byte stream into NAL unit segments by scanning for 00 00 01 start codes. Each
 * segment records the type taken from the low five bits of the byte after the start code and an
 * offset, which moves back one byte when a fourth leading zero is present. Its payload is copied
 * from that offset up to the next segment's offset, or to the buffer limit for the last segment.
 * The scan leaves the buffer's position changed.
 */
package com.drarinex.drarinex.tool.livestream.HardwareDecode;

import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

public class NaluParser {

    /**
     * 把字节流按nalu分成几段
     * @param byteBuffer h264字节流
     */
    public static List<NaluSegment> splitNalus(ByteBuffer byteBuffer) {
        List<NaluSegment> l = new LinkedList<NaluSegment>();
        int byteBufferSize = byteBuffer.limit();
        // Buffers under 10 bytes yield an empty list; size is the limit, not remaining(), and
        // indices start at 0, so bytes before the current position are scanned too.
        if (byteBufferSize < 10) {
            Log.i("NaluParser", "not big enough: " + byteBufferSize);
            return l;
        }

        int prevNalPos = -1;
        // The loop stops 10 bytes before the limit, so a start code within the last 10 bytes is
        // not detected and those bytes stay in the previous payload.
        for (int i = 0; i < byteBufferSize - 10; ++i) {
            // Detect start-code (3 bytes)
            if (byteBuffer.get(i) == 0
                    && byteBuffer.get(i + 1) == 0
                    && byteBuffer.get(i + 2) == 1) {

                // Example: header byte 0x65 gives 0x65 & 0x1f = 5, and 0x67 gives 7.
                int t = byteBuffer.get(i + 3) & 0x1f;// nal_unit_type

                NaluSegment nalu = new NaluSegment(t, 3, i );

                // Detect if 4th byte of start-code should be included
                if (i > 0 && byteBuffer.get(i - 1) == 0) {
                    int pos = nalu.getOffset();
                    nalu.setStartCodeLength(4);
                    nalu.setOffset(pos - 1);
                }

                // Each new start code closes the previous segment, whose payload runs from its
                // offset to this one's, so the payload includes its own start code.
                if (prevNalPos > -1) {
                    // Set payload for previous nal-segment
                    NaluSegment prevNal = l.get(l.size() - 1);
                    int payloadLength = nalu.getOffset() - prevNal.getOffset();

                    byte[] payload = new byte[payloadLength];

                    ((Buffer) byteBuffer).position(prevNal.getOffset());

                    byteBuffer.get(payload, 0, payload.length);

                    prevNal.setPayload(payload);

                    // Remve, update and reinsert last nal-segment
                    l.remove(l.size() - 1);
                    l.add(prevNal);

                }
                l.add(nalu);
                // Only used as a flag that an earlier segment exists.
                prevNalPos = nalu.getOffset();
            }
        }

        // Set payload for final nal-segment
        if (l.size() > 0) {
            // The last segment runs to the limit, including any trailing bytes the scan skipped.
            NaluSegment nalu = l.get(l.size() - 1);

            int payLoadSize = byteBufferSize - nalu.getOffset();

            byte[] payload = new byte[payLoadSize];

            ((Buffer) byteBuffer).position(nalu.getOffset());

            byteBuffer.get(payload, 0, payload.length);

            nalu.setPayload(payload);

            // Update and reinsert final nal-segment
            l.remove(l.size() - 1);
            l.add(nalu);
        }

        return l;
    }
}
