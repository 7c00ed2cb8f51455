/*
 * Keeps a circular byte queue over a fixed array: writes advance writePosition and add to size,
 * reads advance readPosition and subtract from size, and both positions wrap to index 0 at the
 * array end. The little-endian integer and UTF-8 helpers are built on the single-byte and bulk
 * read and write methods. After each write, checkOverrideWrite either throws or, when overwriting
 * is enabled, drops the oldest bytes. save and restore snapshot the three cursors so a caller can
 * read ahead and then roll back.
 */
package com.selmedex.wifilib.comm.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FifoByteBuffer {

    private static final String TAG = "FifoByteBuffer";

    /**
     * Set once at construction and equal to the backing array length.
     */
    private final int capacity;//原始容量

    private final boolean overrideWriteEnabled;//允许覆写，即buffer读取不完的时候是否可以覆盖新的数据，默认不允许

    private byte[] buffer;

    private int readPosition;
    private int writePosition;

    /**
     * Counts unread bytes; a write can push it past the array length until checkOverrideWrite
     * runs.
     */
    private int size;//数据区的字节数

    /**
     * Snapshot fields for restore; they stay 0 until save is first called.
     */
    private int readPositionSaved;
    private int writePositionSaved;
    private int sizeSaved;

    public FifoByteBuffer(int capacity) {
        this(capacity, false);
    }

    public FifoByteBuffer(byte[] buffer) {
        this(buffer, false);
    }

    public FifoByteBuffer(int capacity, boolean overrideWriteEnabled) {
        this.capacity = capacity;
        this.overrideWriteEnabled = overrideWriteEnabled;
        this.buffer = new byte[capacity];
        writePosition = 0;
        readPosition = 0;
        size = 0;
    }

    /**
     * Uses the given array as the backing store and treats all of it as unread content starting at
     * index 0, so with override disabled the first write throws.
     */
    public FifoByteBuffer(byte[] buffer, boolean overrideWriteEnabled) {
        this.capacity = buffer.length;
        this.overrideWriteEnabled = overrideWriteEnabled;
        this.buffer = buffer;
        writePosition = 0;
        readPosition = 0;
        size = buffer.length;
    }

    /**
     * Example with capacity 4 and full content: writing one byte makes size 5, which is clamped to
     * 4, and readPosition moves to writePosition, so the oldest byte is skipped.
     */
    private void checkOverrideWrite() {
        if (size > buffer.length) {//保证数据区不越界
            if (!overrideWriteEnabled) {
                throw new IllegalStateException("不允许覆写");
            }
            size = buffer.length;
            readPosition = writePosition;
        }
    }

    /**
     * Only positions and size are captured, so bytes overwritten after save are not brought back
     * by restore.
     */
    public void save() {
        readPositionSaved = readPosition;
        writePositionSaved = writePosition;
        sizeSaved = size;
    }

    public void restore() {
        readPosition = readPositionSaved;
        writePosition = writePositionSaved;
        size = sizeSaved;
    }

    public void clear() {
        size = 0;
        writePosition = 0;
        readPosition = 0;
    }

    public void write(byte c) {
        buffer[writePosition++] = c;

        if (writePosition >= buffer.length) {
            writePosition = 0;
        }

        size++;

        checkOverrideWrite();
    }

    /**
     * An empty queue throws, and the current state goes into the message.
     */
    public byte read() {
        if (size <= 0) {
            throw new ArrayIndexOutOfBoundsException(toString());
        }
        byte r = buffer[readPosition++];

        if (readPosition >= buffer.length) {
            readPosition = 0;
        }

        size--;
        return r;
    }

    public String readUtf8(int length) {
        return new String(readByteArray(length), StandardCharsets.UTF_8);
    }

    /**
     * If fewer than length bytes are stored, read consumes what is there before this throws.
     */
    public byte[] readByteArray(int length) {
        byte[] a = new byte[length];
        if (length != read(a, 0, length)) {
            throw new IllegalStateException("剩余空间不足");
        }
        return a;
    }

    public void writeUtf8(String value) {
        writeByteArray(value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeByteArray(byte[] data) {
        write(data, 0, data.length);
    }

    /**
     * 获取一个无符号的字节
     */
    public int read1ByteUnsigned() {

        return read() & 0xFF;
    }

    /**
     * 获取一个小端序的无符号short值，即2个字节
     */
    public int read2ByteLe() {
        // Bytes 0x34 then 0x12 give 0x1234.
        int i1 = read() & 0xFF;
        int i2 = read() & 0xFF;

        return i1 | (i2 << 8);
    }

    /**
     * 获取一个小端序的int值，即4个字节
     * <ul>
     * <li>注意int值为有符号的，可能是负数
     * </ul>
     */
    public int read4ByteLe() {
        // Java evaluates operands left to right, so the first byte read is the lowest one; bytes
        // FF FF FF FF give -1.
        return
                read() & 0xFF | ((read() & 0xFF) << 8) | ((read() & 0xFF) << 16) | ((read() & 0xFF) << 24);
    }

    /**
     * 写入字节
     */
    public void write1ByteUnsigned(int data) {
        write((byte) data);
    }

    /**
     * 写入小端序short值，即2个字节
     */
    public void write2ByteLe(int data) {

        // The cast keeps the low 8 bits, and >>> 8 shifts the next byte down.
        write((byte) data); //低位字节
        write((byte) (data >>> 8)); //高位字节
    }

    /**
     * 写入小端序int值，即4个字节
     */
    public void write4ByteLe(int data) {

        write((byte) data); //低位字节
        write((byte) (data >>> 8));
        write((byte) (data >>> 16));

        //高位字节
        write((byte) (data >>> 24));
    }


    public void write(byte[] a, int offset, int length) {


        // This caps a single call at the array length; smaller writes can still exceed the free
        // space, which checkOverrideWrite handles.
        if (length > buffer.length) {
            throw new ArrayIndexOutOfBoundsException("一次写入数据超过了buffer的长度");
        }

        int oldCapacity = buffer.length;

        // This is the room left before the array end. Example: capacity 8, writePosition 6 and
        // length 5 copy 2 bytes to indices 6-7 and 3 bytes to indices 0-2, leaving writePosition
        // at 3.
        int copy1Len = oldCapacity - writePosition;

        if (copy1Len < length) {//需要复制两次

            System.arraycopy(a, offset, buffer, writePosition, copy1Len);

            System.arraycopy(a, offset + copy1Len, buffer, 0, length - copy1Len);

            writePosition = length - copy1Len;

        } else {//只需要复制一次

            System.arraycopy(a, offset, buffer, writePosition, length);

            // Ending exactly at the array end wraps the position to 0 and does not leave it at the
            // length.
            if (copy1Len == length) {

                writePosition = 0;//数据复制到buffer末尾了

            } else {
                writePosition += length;
            }
        }

        size += length;

        checkOverrideWrite();
    }

    /**
     * @return 实际读出的字节数
     */
    public int read(byte[] a, int offset, int length) {
        int len = 0;

        if (size == 0) {//无数据可读
            return 0;
        }

        // Reads are clamped to the bytes available, so the return value can be smaller than
        // length.
        len = Math.min(length, size);

        int oldCapacity = buffer.length;

        // This mirrors write: for example, capacity 8, readPosition 7 and len 3 copy index 7 and
        // then indices 0-1, leaving readPosition at 2.
        int copy1Len = oldCapacity - readPosition;

        if (copy1Len < len) {//需要复制两次

            System.arraycopy(buffer, readPosition, a, offset, copy1Len);

            System.arraycopy(buffer, 0, a, offset + copy1Len, len - copy1Len);

            readPosition = len - copy1Len;

        } else {//只需要复制一次

            System.arraycopy(buffer, readPosition, a, offset, len);

            if (copy1Len == len) {
                readPosition = 0;//数据复制到buffer末尾了
            } else {
                readPosition += len;
            }
        }

        size -= len;

        return len;
    }

    /**
     * Fills at most up to the array end per call, so data after a wrap needs another call; -1 from
     * the stream leaves all state unchanged.
     */
    public int readFrom(InputStream stream) throws IOException {

        byte[] buffer = this.buffer;

        int oldCapacity = buffer.length;

        int copy1Len = oldCapacity - writePosition;

        // The span from writePosition to the end may hold unread bytes; if size then passes the
        // capacity, checkOverrideWrite decides as for other writes.
        int r = stream.read(buffer, writePosition, copy1Len);

        if (r != -1) {//有数据
            writePosition += r;
            if (writePosition >= this.buffer.length) {//校对位置，尽量保持writePosition为最小数，减少后续计算
                writePosition = 0;
            }
            size += r;
            checkOverrideWrite();
        }
        return r;
    }

    /**
     * Peeks relative to readPosition without consuming; a single subtraction handles the wrap, so
     * index must be below the capacity.
     */
    public byte get(int index) {

        int realIndex = index + readPosition;

        byte[] buffer = this.buffer;

        if (realIndex >= buffer.length) {
            realIndex = realIndex - buffer.length;
        }

        return this.buffer[realIndex];
    }

    public int getSize() {
        return size;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Returns the backing array itself, whose bytes are in circular order and do not start at
     * readPosition.
     */
    public byte[] internalArray() {
        return buffer;
    }

    @Override
    public String toString() {
        return "FifoByteBuffer{" +
                "readPosition=" + readPosition +
                ", writePosition=" + writePosition +
                ", size=" + size +
                ", content=" + ByteUtil.toHexString(getContentArray()) +
                '}';
    }

    @Deprecated
    public String toContentString() {
        StringBuilder sb = new StringBuilder(size * 3 + 2);
        sb.append('[');
        for (int i = 0; i < size; i++) {
            sb.append(ByteUtil.toHexString(get(i))).append(' ');
        }
        return sb.append(']').toString();
    }

    /**
     * Copies the unread bytes in read order through get, leaving the cursors unchanged.
     */
    public byte[] getContentArray() {
        int length = getSize();
        byte[] a = new byte[length];
        for (int i = 0; i < length; i++) {
            a[i] = get(i);
        }
        return a;
    }
}
