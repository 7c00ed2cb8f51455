// Stand-in for the label printer device (a plain stand-in, not the real firmware): one print job as
// the printer receives it (0x10 ... 0x1F), decoded from the app's column data, saved as a PNG.
package standin.printer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static standin.printer.Frame.u16;
import static standin.printer.Frame.u32;

/**
 * A job is a set of lines (bands one print-head column high). Each column the app sends is
 * {@code 7A grayType fmt} then: fmt 00 = blank column, nothing more; fmt 02 = ceil(dots/8) bytes, bit
 * n (LSB first) = dot n counted from the bottom of the bitmap the app drew; fmt 10 = (dots+1)/2
 * bytes, one ink level 0..15 per nibble (low nibble first). dots = endY - beginY + 1 of the 0x1D
 * packet. The app flips the canvas vertically for device classes 1.1 and 2.0 before encoding, so
 * for those classes dot n is row n of the label; for other classes it is row (height-1-n).
 */
public final class PrintJob {
    public final int number;
    public final int allLine;
    public final int dataType;
    private final boolean flipped;
    private final TreeMap<Integer, Line> lines = new TreeMap<>();
    private int announcedLines;
    private long bytes;
    private Path image;

    PrintJob(int number, int allLine, int dataType, boolean flipped) {
        this.number = number;
        this.allLine = allLine;
        this.dataType = dataType;
        this.flipped = flipped;
    }

    /** One received line: ink level 0 (none) .. 15 (full) per dot, in label orientation. */
    public static final class Line {
        public final int index;
        private int height;
        private final TreeMap<Integer, byte[]> columns = new TreeMap<>();

        Line(int index) {
            this.index = index;
        }

        public int width() {
            return columns.isEmpty() ? 0 : columns.lastKey() + 1;
        }

        public int height() {
            return height;
        }

        public int ink(int x, int y) {
            byte[] c = columns.get(x);
            return c == null || y < 0 || y >= c.length ? 0 : c[y];
        }

        public boolean isInked(int x, int y) {
            return ink(x, y) > 0;
        }

        public int inkedDots() {
            int n = 0;
            for (byte[] c : columns.values()) for (byte v : c) if (v > 0) n++;
            return n;
        }
    }

    /** What a 0x1C file-begin announced, and the 0x1D packets received for it so far. */
    static final class Segment {
        final int line, packages, beginX, endX, height, grayType, grayLvl, lineCount;
        final long totalBytes;
        final TreeMap<Integer, Packet> packets = new TreeMap<>();

        record Packet(int beginX, int bytes, List<byte[]> columns) {}

        Segment(byte[] d) {
            need(d, 24);
            line = u16(d, 0);
            packages = u16(d, 2);
            totalBytes = u32(d, 4);
            beginX = (int) u32(d, 8);
            endX = (int) u32(d, 12);
            height = u16(d, 18) - u16(d, 16) + 1;
            grayType = d[20] & 0xFF;
            grayLvl = d[21] & 0xFF;
            lineCount = u16(d, 22);
            if (height <= 0 || endX < beginX) throw Protocol.fail("file begin: bad rectangle");
            if (lineCount > 0 && line >= lineCount) throw Protocol.fail("file begin: line " + line + " of " + lineCount);
        }

        /** 0x1D: u16 index, u16 byte count, u32 beginX, u32 endX, u16 beginY, u16 endY, 2 spare, columns. */
        void detail(byte[] d, boolean flipped) {
            need(d, 18);
            int index = u16(d, 0), n = u16(d, 2), bx = (int) u32(d, 4), ex = (int) u32(d, 8);
            int dots = u16(d, 14) - u16(d, 12) + 1;
            if (index >= packages) throw Protocol.fail("file detail: package " + index + " of " + packages);
            if (18 + n > d.length) throw Protocol.fail("file detail: " + n + " bytes announced, " + (d.length - 18) + " sent");
            if (dots <= 0) throw Protocol.fail("file detail: bad dot range");
            List<byte[]> cols = new ArrayList<>();
            for (int o = 18; o < 18 + n; ) {
                byte[] ink = new byte[Math.max(dots, height)];
                o += column(d, o, 18 + n, dots, flipped, ink);
                cols.add(ink);
            }
            if (n > 0 && cols.size() != ex - bx + 1) throw Protocol.fail("file detail: " + cols.size() + " columns for x " + bx + ".." + ex);
            packets.put(index, new Packet(bx, n, cols)); // a resent packet replaces the first copy
        }

        /** Decodes one column at o into ink (label orientation); returns its byte count. */
        private int column(byte[] d, int o, int end, int dots, boolean flipped, byte[] ink) {
            if (end - o < 3 || (d[o] & 0xFF) != 0x7A) throw Protocol.fail("file detail: no column header at " + (o - 18));
            int fmt = d[o + 2] & 0xFF;
            int n = fmt == 0x00 ? 0 : fmt == 0x02 ? (dots + 7) / 8 : fmt == 0x10 ? (dots + 1) / 2 : -1;
            if (n < 0 || o + 3 + n > end) throw Protocol.fail("file detail: bad column (format " + fmt + ")");
            for (int dot = 0; n > 0 && dot < dots; dot++) {
                int b = d[o + 3 + (fmt == 0x02 ? dot / 8 : dot / 2)];
                int v = fmt == 0x02 ? ((b >> (dot % 8)) & 1) * 15 : (dot % 2 == 0 ? b : b >> 4) & 0x0F;
                int row = flipped ? dot : height - 1 - dot;
                if (v > 0 && row >= 0 && row < ink.length) ink[row] = (byte) v;
            }
            return 3 + n;
        }
    }

    /** 0x1E: the segment must hold what its 0x1C announced; then its columns join the line. */
    void commit(Segment s) {
        if (s.totalBytes > 0) { // an all-blank line is announced with 0 bytes and sent without 0x1D
            long got = 0, cols = 0;
            for (Segment.Packet p : s.packets.values()) {
                got += p.bytes();
                cols += p.columns().size();
            }
            if (s.packets.size() != s.packages) throw Protocol.fail("file end: " + s.packets.size() + " of " + s.packages + " packages");
            if (got != s.totalBytes) throw Protocol.fail("file end: " + got + " of " + s.totalBytes + " bytes");
            if (cols != (long) s.endX - s.beginX + 1) throw Protocol.fail("file end: " + cols + " columns for x " + s.beginX + ".." + s.endX);
        }
        Line line = lines.computeIfAbsent(s.line, Line::new);
        line.height = Math.max(line.height, s.height);
        for (Segment.Packet p : s.packets.values()) {
            for (int k = 0; k < p.columns().size(); k++) {
                byte[] c = p.columns().get(k);
                line.columns.put(p.beginX() + k, c);
                line.height = Math.max(line.height, c.length);
            }
        }
        bytes += s.totalBytes;
        announcedLines = Math.max(announcedLines, s.lineCount);
    }

    boolean flipped() {
        return flipped;
    }

    public boolean hasLine(int index) {
        return lines.containsKey(index);
    }

    public List<Line> lines() {
        return new ArrayList<>(lines.values());
    }

    public int lineCount() {
        return lines.size();
    }

    public long bytes() {
        return bytes;
    }

    /** The saved image, or null before the job ended. */
    public Path image() {
        return image;
    }

    /** Draws the lines one under the other (line i at y = i * band), white paper, gray = ink level. */
    Path writePng(Path dir, int defaultBand) throws IOException {
        int n = Math.max(1, Math.max(Math.max(allLine, announcedLines), lines.isEmpty() ? 0 : lines.lastKey() + 1));
        int band = Math.max(1, lines.values().stream().mapToInt(Line::height).max().orElse(defaultBand));
        int w = Math.max(1, lines.values().stream().mapToInt(Line::width).max().orElse(1));
        long pixels = (long) w * band * n;
        if (pixels > 300_000_000L) throw new IOException("image too large: " + w + "x" + (band * n));
        int h = band * n;
        byte[] gray = new byte[w * h];
        java.util.Arrays.fill(gray, (byte) 255);
        for (Line line : lines.values()) {
            line.columns.forEach((x, c) -> {
                for (int y = 0; y < c.length && y < band; y++) {
                    if (c[y] > 0) gray[(line.index * band + y) * w + x] = (byte) (255 - c[y] * 17);
                }
            });
        }
        Files.createDirectories(dir);
        String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"));
        Path file = dir.resolve(String.format("job-%04d-%s.png", number, stamp));
        try (OutputStream out = Files.newOutputStream(file)) {
            writePng(out, w, h, gray);
        }
        image = file;
        return file;
    }

    /** Minimal PNG writer: 8-bit grayscale, no interlace, filter 0 on every row. */
    static void writePng(OutputStream os, int w, int h, byte[] gray) throws IOException {
        DataOutputStream out = new DataOutputStream(os);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 0, 0, 0, 0}); // depth 8, grayscale, deflate, filter 0, no interlace
        chunk(out, "IHDR", ihdr.toByteArray());
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream def = new DeflaterOutputStream(z)) {
            for (int y = 0; y < h; y++) {
                def.write(0);
                def.write(gray, y * w, w);
            }
        }
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        out.flush();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    static void need(byte[] d, int n) {
        if (d.length < n) throw Protocol.fail(d.length + " data bytes, " + n + " needed");
    }
}
