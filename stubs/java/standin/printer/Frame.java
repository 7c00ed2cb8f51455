// Stand-in for the label printer device (a plain stand-in, not the real firmware): the frame format
// of its wire protocol, 0xFA | len (u16 LE, = data length + 5) | cmd | data | CRC-16/MODBUS (u16 LE).
package standin.printer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** One frame of the printer protocol, plus the byte helpers the rest of the stand-in uses. */
public final class Frame {
    public static final int START = 0xFA;
    /** A CRC field holding this value is not checked (the app's parser accepts it the same way). */
    static final int CRC_UNCHECKED = 0xAAAA;

    public final int cmd;
    public final byte[] data;

    public Frame(int cmd, byte[] data) {
        this.cmd = cmd & 0xFF;
        this.data = data;
    }

    /** CRC-16/MODBUS: init 0xFFFF, reflected polynomial 0xA001, no final xor. */
    public static int crc16(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }

    /** Encodes a frame; the CRC covers everything before it, start byte included. Not padded. */
    public static byte[] encode(int cmd, byte[] data) {
        byte[] f = new byte[data.length + 6];
        f[0] = (byte) START;
        put16(f, 1, data.length + 5);
        f[3] = (byte) cmd;
        System.arraycopy(data, 0, f, 4, data.length);
        put16(f, f.length - 2, crc16(f, 0, f.length - 2));
        return f;
    }

    static int u16(byte[] b, int o) {
        return (b[o] & 0xFF) | (b[o + 1] & 0xFF) << 8;
    }

    static long u32(byte[] b, int o) {
        return u16(b, o) | (long) u16(b, o + 2) << 16;
    }

    static void put16(byte[] b, int o, int v) {
        b[o] = (byte) v;
        b[o + 1] = (byte) (v >> 8);
    }

    /**
     * Buffers bytes as they arrive (split across reads, several frames per read, zero padding after
     * a frame's declared length) and cuts them into frames. Bytes before a start byte are skipped; a
     * frame whose CRC fails loses only its start byte, so the reader finds the next frame.
     */
    public static final class Reader {
        private final Consumer<String> log;
        private byte[] buf = new byte[4096];
        private int size;

        public Reader(Consumer<String> log) {
            this.log = log;
        }

        public List<Frame> feed(byte[] b, int off, int len) {
            if (size + len > buf.length) buf = Arrays.copyOf(buf, Math.max(buf.length * 2, size + len));
            System.arraycopy(b, off, buf, size, len);
            size += len;
            List<Frame> frames = new ArrayList<>();
            int pos = 0;
            while (true) {
                while (pos < size && (buf[pos] & 0xFF) != START) pos++;
                if (size - pos < 3) break;
                int total = u16(buf, pos + 1) + 1; // start byte + length field's count
                if (total < 6) { // too short for cmd and CRC: not a frame start
                    pos++;
                    continue;
                }
                if (size - pos < total) break; // wait for the rest
                int crc = u16(buf, pos + total - 2);
                if (crc == CRC_UNCHECKED || crc == crc16(buf, pos, total - 2) || crc == crc16(buf, pos + 1, total - 3)) {
                    frames.add(new Frame(buf[pos + 3], Arrays.copyOfRange(buf, pos + 4, pos + total - 2)));
                    pos += total;
                } else {
                    log.accept(String.format("<- bad CRC in a frame of %d bytes (cmd %02X), skipped", total, buf[pos + 3] & 0xFF));
                    pos++;
                }
            }
            System.arraycopy(buf, pos, buf, 0, size - pos);
            size -= pos;
            return frames;
        }
    }
}
