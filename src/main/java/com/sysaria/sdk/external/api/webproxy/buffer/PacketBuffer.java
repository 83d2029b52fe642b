/*
 * Holds one outgoing frame in a heap ByteBuffer that doubles its capacity when a write would
 * overflow, keeping the chosen byte order across every reallocation. Callers write ints and byte
 * arrays, call flip, and then read the frame out by its remaining length.
 */
package com.sysaria.sdk.external.api.webproxy.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A byte buffer for one frame that grows as it is written. */
public class PacketBuffer {
    private ByteBuffer buffer;

    private PacketBuffer(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
    }

    public static PacketBuffer allocate(int capacity) {
        return new PacketBuffer(capacity);
    }

    public PacketBuffer setBigEndian(boolean bigEndian) {
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    public void putInt(int value) {
        ensure(4);
        buffer.putInt(value);
    }

    public void put(byte[] data) {
        ensure(data.length);
        buffer.put(data);
    }

    private void ensure(int more) {
        if (buffer.remaining() < more) {
            // The new size is the larger of double the capacity and the exact need; for example,
            // capacity 16 with 12 written and 8 more gives max(32, 20) = 32.
            ByteBuffer bigger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + more));
            // A freshly allocated ByteBuffer is big-endian, so the order set by setBigEndian must
            // be copied or it would be lost.
            bigger.order(buffer.order());
            // Flipping limits the old buffer to the bytes written so far, so put copies exactly
            // those into the start of the bigger buffer and leaves its position after them.
            buffer.flip();
            bigger.put(buffer);
            buffer = bigger;
        }
    }

    /** Switches from writing to reading. */
    public void flip() {
        buffer.flip();
    }

    /** The bytes left to read. */
    public int length() {
        return buffer.remaining();
    }

    public void readInto(byte[] into) {
        buffer.get(into);
    }
}
