/*
 * Mutable holder for one NAL unit found by NaluParser: its type, the byte offset where its start
 * code begins, and the bytes copied from that offset.
 */
package com.drarinex.drarinex.tool.livestream.HardwareDecode;

public class NaluSegment {
    /**
     * Null until the parser sets it; when set, it begins with the start code bytes.
     */
    private byte[] payload;
    private int offset;
    private int type;

    public NaluSegment(int type, int startCodeLength, int offset) {
        this.setType(type);
        this.setStartCodeLength(startCodeLength);
        this.setOffset(offset);
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setStartCodeLength(int startCodeLength) {
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    /**
     * Throws NullPointerException when no payload has been set.
     */
    public int getPayloadLength() {
        return getPayload().length;
    }

    public int getOffset() {
        return offset;
    }
}
