// Stand-in for the label printer device (a plain stand-in, not the real firmware): the printer's
// state and its answer to every command of the wire protocol, independent of the transport (TCP
// here, BLE frames can be fed to a Session the same way).
package standin.printer;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.printer.Frame.u16;
import static standin.printer.Frame.u32;
import static standin.printer.PrintJob.need;

public class Protocol {
    public static final int OK = 0x01, FAILED = 0x00, FULL = 0xFF, BUSY = 0xE1, NOT_READY = 0xE0;

    /** A frame to send delayMs after the reply that caused it (unprompted 0xA4, 0x09, 0xA2). */
    public record Deferred(long delayMs, byte[] frame) {}

    /**
     * Firmware index from which an S1 can be activated; DevStatusBean takes an S1 below it as activated.
     * This printer is never activated (a licence check: 0x07 reports it not activated, 0x32 is refused),
     * so it never runs firmware below this index.
     */
    static final int ACTIVATION_VERSION_INDEX = 14;

    private final Path outDir;
    // 0x07 status
    private int chargeState, batteryState, battery = 80, classHigh = 2, classLow = 0, versionHigh = 1, versionLow = 4;
    private int versionIndex = ACTIVATION_VERSION_INDEX, mtu = 2048, grayMaxLvl = 16, pointPrePixel = 1, pointPreColumn = 150;
    // identity, ink box, network
    private String serial = "SP000001", inkSerial = "INK00001", name = "StandIn-Printer", ssid = "";
    private int inkColor, nozzleType, inkType, mainBoardCode = 3, rssi = 55;
    private boolean wifiConnected = true;
    private final byte[] wifiMac = {0x02, 0x53, 0x49, 0x00, 0x00, 0x01}, btMac = {0x02, 0x53, 0x49, 0x00, 0x00, 0x02};
    // parameters and clock
    private final byte[] printParams = new byte[20], sysParams = new byte[56];
    private Duration timeOffset = Duration.ZERO;
    // storage, jobs, firmware streams
    private long capacityBytes = 8L << 20, resultDelayMs = 500, printingUntil;
    private int capacityLines = 4000, jobCounter;
    private PrintJob job, lastJob;
    private PrintJob.Segment segment;
    private final List<Path> images = new ArrayList<>();
    private Ota ota;
    // last executed download command, so a resend of the same frame gets the same answer again
    private int lastCmd = -1;
    private byte[] lastData, lastReply;
    // test controls
    private boolean silent;
    private final Map<Integer, Integer> nextCode = new HashMap<>();

    public Protocol(Path outDir) {
        this.outDir = outDir;
        int[] params = {20, 0, 2, 6, 1, 0, 0, 1, 0, 0}; // the app's PrintParams defaults
        for (int i = 0; i < params.length; i++) Frame.put16(printParams, i * 2, params[i]);
        Frame.put16(sysParams, 4, 2);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(n, 0, sysParams, 16, Math.min(20, n.length));
    }

    /** One link to the app (a TCP connection, or a BLE link). Not shared between threads. */
    public final class Session {
        private final Frame.Reader reader = new Frame.Reader(Protocol.this::log);
        private final byte[] ip;
        private final int port;
        private final List<Deferred> later = new ArrayList<>();
        private boolean close;

        Session(byte[] ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        /** Feeds received bytes; returns the reply frames, in order. */
        public List<byte[]> receive(byte[] b, int off, int len) {
            List<byte[]> out = new ArrayList<>();
            for (Frame f : reader.feed(b, off, len)) {
                if (close) break;
                out.addAll(handle(this, f));
            }
            return out;
        }

        /** Frames to send some time after the replies (and forget here). */
        public List<Deferred> takeDeferred() {
            List<Deferred> l = new ArrayList<>(later);
            later.clear();
            return l;
        }

        /** True after a reboot command: send the replies, then close the link. */
        public boolean closeRequested() {
            return close;
        }
    }

    /**
     * A session for a link whose printer address (reported by 0xA0) is local:port, e.g. the local
     * end of the accepted socket, or for BLE the address of the TCP stand-in.
     */
    public Session newSession(InetAddress local, int port) {
        byte[] ip = {0, 0, 0, 0};
        if (local instanceof Inet4Address) ip = local.getAddress();
        else if (local != null && local.isLoopbackAddress()) ip = new byte[]{127, 0, 0, 1};
        return new Session(ip, port);
    }

    synchronized List<byte[]> handle(Session s, Frame f) {
        int cmd = f.cmd;
        String head = String.format("<- %02X %-18s %5d B", cmd, name(cmd), f.data.length);
        if (silent) {
            log(head + "  -> (silent, no reply)");
            return List.of();
        }
        Integer forced = nextCode.remove(cmd);
        byte[] reply;
        String note = "";
        if (forced != null) {
            reply = code(forced);
            note = "forced";
        } else if (isDownload(cmd) && cmd == lastCmd && Arrays.equals(f.data, lastData)) {
            reply = lastReply;
            note = "resend, same answer";
        } else {
            try {
                reply = answer(s, cmd, f.data);
            } catch (RuntimeException e) {
                reply = code(FAILED);
                note = e.getMessage();
            }
            if (isDownload(cmd)) {
                lastCmd = cmd;
                lastData = f.data;
                lastReply = reply;
            }
        }
        String what = reply.length == 1 ? String.format("%02X", reply[0] & 0xFF) : reply.length + " B";
        log(head + "  -> " + what + (note.isEmpty() ? "" : "  (" + note + ")"));
        return List.of(Frame.encode(cmd, reply));
    }

    private static boolean isDownload(int cmd) {
        return cmd == 0x10 || (cmd >= 0x1B && cmd <= 0x1F);
    }

    private byte[] answer(Session s, int cmd, byte[] d) {
        switch (cmd) {
            case 0x01: { // sec, min, hour, day, weekday (ignored: follows from the date), month, year % 100
                need(d, 7);
                LocalDateTime t = LocalDateTime.of(2000 + d[6], d[5], d[3], d[2], d[1], d[0]);
                timeOffset = Duration.between(LocalDateTime.now(), t);
                return ok();
            }
            case 0x03:
                if (d.length > 0) { // the app sends none; a full block replaces the stored one
                    need(d, 56);
                    System.arraycopy(d, 0, sysParams, 0, 56);
                }
                return ok();
            case 0x04: {
                byte[] r = sysParams.clone();
                Frame.put16(r, 6, Frame.crc16(r, 0, 6)); // "inner CRC" field: CRC of bytes 0-5, then 2 zero bytes
                r[8] = r[9] = 0;
                return r;
            }
            case 0x05: // ten u16 parameters, then CRC-16/MODBUS of those 20 bytes
                need(d, 22);
                if (Frame.crc16(d, 0, 20) != u16(d, 20)) throw fail("inner CRC mismatch");
                System.arraycopy(d, 0, printParams, 0, 20);
                return ok();
            case 0x06: {
                byte[] r = Arrays.copyOf(printParams, 22);
                Frame.put16(r, 20, Frame.crc16(r, 0, 20));
                return r;
            }
            case 0x02: case 0x07: case 0x09: case 0x0D: case 0x30: case 0xA7:
                return query(cmd);
            case 0x08:
                job = null;
                segment = null;
                return ok();
            case 0x10: // u16 line count, u8 data type
                need(d, 3);
                job = new PrintJob(++jobCounter, u16(d, 0), d[2] & 0xFF, isFlippedClass());
                segment = null;
                return ok();
            case 0x1B:
                return pageBegin(d);
            case 0x1C: {
                PrintJob.Segment seg = new PrintJob.Segment(d);
                if (job == null) throw fail("no download begun");
                boolean newLine = !job.hasLine(seg.line);
                if (job.bytes() + seg.totalBytes > capacityBytes || (newLine && job.lineCount() >= capacityLines)) return code(FULL);
                segment = seg;
                return ok();
            }
            case 0x1D:
                if (segment == null) throw fail("no file begun");
                segment.detail(d, job.flipped());
                return ok();
            case 0x1E:
                if (segment == null) throw fail("no file begun");
                try {
                    job.commit(segment);
                } finally {
                    segment = null;
                }
                return ok();
            case 0x1F:
                return downloadEnd(s);
            case 0x20: case 0x24: case 0xB0:
                Ota next = new Ota(cmd, d);
                if (cmd == 0x20 && next.version < ACTIVATION_VERSION_INDEX) throw fail("firmware below index " + ACTIVATION_VERSION_INDEX + " is not taken");
                ota = next;
                if (cmd != 0x24 && (d[8] != classHigh || d[9] != classLow)) log("   firmware for class " + d[8] + "." + d[9] + ", device is " + className());
                return ok();
            case 0x21: case 0x25: case 0xB1:
                otaFor(cmd).packet(cmd, d);
                return ok();
            case 0x22: case 0x26: case 0xB2:
                otaFor(cmd).end();
                return ok();
            case 0x23: case 0xB3:
                reboot(s);
                return ok();
            case 0x32: // u16 key length, key1 + key2; nothing here can verify a key
                need(d, 2);
                if (u16(d, 0) > d.length - 2) throw fail("key length");
                throw fail("not activated; keys cannot be verified");
            case 0x33: case 0xA3: case 0xA5:
                return ok();
            case 0xA0:
                return connectionInfo(s);
            case 0xA1:
                return setupNet(s, d);
            case 0xF0:
                return d.clone();
            default:
                throw fail("unknown command");
        }
    }

    /** The answer to a read-only query; also what the printer sends unprompted. */
    private byte[] query(int cmd) {
        switch (cmd) {
            case 0x02: {
                LocalDateTime t = LocalDateTime.now().plus(timeOffset);
                return new byte[]{(byte) t.getSecond(), (byte) t.getMinute(), (byte) t.getHour(), (byte) t.getDayOfMonth(),
                        (byte) (t.getDayOfWeek().getValue() % 7), (byte) t.getMonthValue(), (byte) (t.getYear() % 100)};
            }
            case 0x07:
                return le(16).put((byte) chargeState).put((byte) batteryState).put((byte) battery).put((byte) 0)
                        .put((byte) classHigh).put((byte) classLow).put((byte) versionHigh).put((byte) versionLow)
                        .putShort((short) versionIndex).putShort((short) mtu).put((byte) grayMaxLvl).put((byte) pointPrePixel)
                        .putShort((short) pointPreColumn).array();
            case 0x09:
                return code(System.currentTimeMillis() < printingUntil ? 1 : 0);
            case 0x0D: // colour, nozzle type, ink type, encryption (0 = none), 4 reserved, 8-byte serial
                return le(16).put((byte) inkColor).put((byte) nozzleType).put((byte) inkType).put((byte) 0)
                        .put(new byte[4]).put(fixed8(inkSerial)).array();
            case 0x30:
                return fixed8(serial);
            case 0xA7: // main board "x.y" + u16 code, print board "x.y" + u16 code, Wi-Fi "x.y.z"
                return le(11).put((byte) 1).put((byte) 0).putShort((short) mainBoardCode)
                        .put((byte) versionHigh).put((byte) versionLow).putShort((short) versionIndex)
                        .put((byte) 1).put((byte) 0).put((byte) 0).array();
            default:
                throw fail("not a query");
        }
    }

    /** An unprompted frame carrying the current answer to a query (0x02, 0x07, 0x09, 0x0D, 0x30, 0xA7). */
    public synchronized byte[] unprompted(int cmd) {
        return Frame.encode(cmd, query(cmd));
    }

    private byte[] pageBegin(byte[] d) {
        need(d, 28); // u32 task, u16 pages, u16 page index, u32 bytes, u32 bytes/line, u16 lines/page, ...
        if (job == null) throw fail("no download begun");
        int page = u16(d, 6), perPage = u16(d, 16);
        int start = page * perPage;
        while (start < (page + 1) * perPage && job.hasLine(start)) start++; // lines of this page already held
        long freeBytes = Math.max(0, capacityBytes - job.bytes());
        int freeLines = Math.max(0, Math.min(0xFFFF, capacityLines - job.lineCount()));
        return le(8).putShort((short) start).putInt((int) Math.min(freeBytes, 0xFFFFFFFFL)).putShort((short) freeLines).array();
    }

    private byte[] downloadEnd(Session s) {
        if (job == null) throw fail("no download begun");
        boolean complete = segment == null;
        PrintJob done = job;
        job = null;
        segment = null;
        lastJob = done;
        try {
            Path p = done.writePng(outDir, pointPreColumn);
            images.add(p);
            log("   job " + done.number + ": " + done.lineCount() + " line(s), " + done.bytes() + " B, saved " + p);
        } catch (IOException | RuntimeException e) {
            log("   job " + done.number + ": image not saved: " + e.getMessage());
        }
        printingUntil = System.currentTimeMillis() + resultDelayMs + 1500;
        s.later.add(new Deferred(resultDelayMs, Frame.encode(0xA4, code(complete ? OK : FAILED))));
        s.later.add(new Deferred(resultDelayMs + 50, Frame.encode(0x09, code(1))));
        s.later.add(new Deferred(resultDelayMs + 1500, Frame.encode(0x09, code(0))));
        return ok();
    }

    private byte[] connectionInfo(Session s) { // connected, IPv4, u16 port, Wi-Fi MAC, RSSI magnitude, BT MAC, name
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        return le(20 + n.length).put((byte) (wifiConnected ? 1 : 0)).put(s.ip).putShort((short) s.port)
                .put(wifiMac).put((byte) rssi).put(btMac).put(n).array();
    }

    private byte[] setupNet(Session s, byte[] d) { // SSID 0x0A password; result follows as 0xA2 (00 = ok)
        int sep = 0;
        while (sep < d.length && d[sep] != 0x0A) sep++;
        String id = new String(d, 0, sep, StandardCharsets.UTF_8);
        boolean ok = sep < d.length && !id.isEmpty();
        if (ok) {
            ssid = id;
            wifiConnected = true;
        }
        s.later.add(new Deferred(resultDelayMs, Frame.encode(0xA2, code(ok ? 0x00 : 0x03))));
        return ok();
    }

    private void reboot(Session s) {
        if (ota != null && ota.complete && ota.kind != 0x24) {
            if (ota.kind == 0x20) versionIndex = ota.version;
            else mainBoardCode = ota.version;
            log("   firmware " + (ota.kind == 0x20 ? "print board" : "main board") + " now at " + ota.version);
        }
        ota = null;
        job = null;
        segment = null;
        lastCmd = -1;
        printingUntil = 0;
        s.close = true;
    }

    private Ota otaFor(int cmd) {
        int begin = cmd <= 0x22 ? 0x20 : cmd <= 0x26 ? 0x24 : 0xB0;
        if (ota == null || ota.kind != begin) throw fail("no matching begin");
        return ota;
    }

    /** A firmware stream: 0x20/0xB0 (and 0x24, which has no class or version) then packets, then end. */
    private static final class Ota {
        final int kind, mtu, packages, version;
        final long total, crcAll;
        int next, lastCrc = -1;
        long bytes, crcSum;
        boolean complete;

        Ota(int kind, byte[] d) { // u32 total, u16 mtu, u16 packages, [class hi, lo, u16 version], u32 sum of packet CRCs
            need(d, kind == 0x24 ? 12 : 16);
            this.kind = kind;
            total = u32(d, 0);
            mtu = u16(d, 4);
            packages = u16(d, 6);
            version = kind == 0x24 ? 0 : u16(d, 10);
            crcAll = u32(d, kind == 0x24 ? 8 : 12);
            if (mtu == 0 || total == 0 || packages != (total + mtu - 1) / mtu) throw fail("begin: size, MTU and package count disagree");
        }

        /** u16 index, CRC (2 B), u16 length, [2 zero bytes, not for 0x25], content [, 2 zero bytes after it from 0x21/0xB1] */
        void packet(int cmd, byte[] d) {
            int head = cmd == 0x25 ? 6 : 8;
            need(d, head);
            int index = u16(d, 0), crc = u16(d, 2), n = u16(d, 4);
            if (d.length != head + n && !(head == 8 && d.length == head + n + 2)) throw fail("packet: length " + n + ", " + (d.length - head) + " B sent");
            long expected = index == packages - 1 ? total - (long) mtu * (packages - 1) : mtu;
            if (index >= packages || n != expected) throw fail("packet " + index + ": " + n + " B, expected " + expected);
            if (Frame.crc16(d, head, n) != crc) throw fail("packet " + index + ": CRC mismatch");
            if (index == next - 1 && crc == lastCrc) return; // the same packet again
            if (index != next) throw fail("packet " + index + ", expected " + next);
            next++;
            bytes += n;
            crcSum += crc;
            lastCrc = crc;
        }

        void end() {
            if (next != packages || bytes != total) throw fail("end: " + next + "/" + packages + " packages, " + bytes + "/" + total + " B");
            if ((crcSum & 0xFFFFFFFFL) != crcAll) throw fail("end: CRC sum mismatch");
            complete = true;
        }
    }

    // ---- helpers

    static IllegalArgumentException fail(String why) {
        return new IllegalArgumentException(why);
    }

    private static byte[] ok() {
        return code(OK);
    }

    private static byte[] code(int c) {
        return new byte[]{(byte) c};
    }

    private static ByteBuffer le(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static byte[] fixed8(String s) {
        byte[] b = Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 8);
        for (int i = 0; i < 8; i++) if (b[i] == 0) b[i] = ' ';
        return b;
    }

    private boolean isFlippedClass() {
        String c = className();
        return c.equals("1.1") || c.equals("2.0");
    }

    void log(String msg) {
        System.out.println("[printer] " + msg);
    }

    static String name(int cmd) {
        switch (cmd) {
            case 0x01: return "set time";
            case 0x02: return "read time";
            case 0x03: return "set sys params";
            case 0x04: return "read sys params";
            case 0x05: return "set print params";
            case 0x06: return "read print params";
            case 0x07: return "status";
            case 0x08: return "clear cache";
            case 0x09: return "print status";
            case 0x0D: return "ink box";
            case 0x10: return "download begin";
            case 0x1B: return "page begin";
            case 0x1C: return "file begin";
            case 0x1D: return "file detail";
            case 0x1E: return "file end";
            case 0x1F: return "download end";
            case 0x20: case 0x24: case 0xB0: return "firmware begin";
            case 0x21: case 0x25: case 0xB1: return "firmware packet";
            case 0x22: case 0x26: case 0xB2: return "firmware end";
            case 0x23: case 0xB3: return "reboot";
            case 0x30: return "serial number";
            case 0x32: return "activate";
            case 0x33: return "clear encryption";
            case 0xA0: return "connection info";
            case 0xA1: return "set up network";
            case 0xA2: return "network result";
            case 0xA3: return "app network state";
            case 0xA4: return "download result";
            case 0xA5: return "phone name";
            case 0xA7: return "version info";
            case 0xF0: return "speed test";
            default: return "unknown";
        }
    }

    // ---- controls for tests

    /** The next reply to cmd is code (e.g. BUSY, NOT_READY, FULL) instead of running the command. */
    public synchronized void failNext(int cmd, int code) {
        nextCode.put(cmd & 0xFF, code);
    }

    /** The next reply to cmd is E1 (busy). */
    public void busyNext(int cmd) {
        failNext(cmd, BUSY);
    }

    /** While silent, frames are read and logged but never answered (for timeout tests). */
    public synchronized void setSilent(boolean silent) {
        this.silent = silent;
    }

    public synchronized void setBattery(int percent, boolean charging) {
        battery = Math.max(0, Math.min(100, percent));
        chargeState = charging ? 1 : 0;
    }

    /** Device class "high.low" as reported in 0x07 bytes 4-5 (default "2.0"). */
    public synchronized void setClassName(String className) {
        String[] p = className.split("\\.");
        classHigh = Integer.parseInt(p[0]);
        classLow = p.length > 1 ? Integer.parseInt(p[1]) : 0;
    }

    public synchronized void setTransferMtu(int mtu) {
        this.mtu = Math.max(20, Math.min(0xFFFF - 30, mtu));
    }

    public synchronized void setPointPreColumn(int dots) {
        pointPreColumn = Math.max(1, dots);
    }

    public synchronized void setSerial(String serial) {
        this.serial = serial;
    }

    public synchronized void setInkBox(int inkColor, String inkSerial) {
        this.inkColor = inkColor;
        this.inkSerial = inkSerial;
    }

    public synchronized void setName(String name) {
        this.name = name;
    }

    public synchronized void setWifiConnected(boolean connected) {
        wifiConnected = connected;
    }

    public synchronized void setCapacity(long bytes, int lines) {
        capacityBytes = bytes;
        capacityLines = lines;
    }

    /** Delay of the unprompted 0xA4 / 0xA2 after the reply that triggers it (default 500 ms). */
    public synchronized void setResultDelayMs(long ms) {
        resultDelayMs = ms;
    }

    // ---- accessors

    public synchronized String className() {
        return classHigh + "." + classLow;
    }

    public synchronized int battery() {
        return battery;
    }

    public synchronized int inkColor() {
        return inkColor;
    }

    public synchronized String serial() {
        return serial;
    }

    public synchronized int pointPreColumn() {
        return pointPreColumn;
    }

    /** The ten print parameters in wire order: begin delay, ink colour, motor speed, pulse width,
     *  gray scale, surface material, voltage, R/L swap, direction, rasterize. */
    public synchronized int[] printParams() {
        int[] p = new int[10];
        for (int i = 0; i < 10; i++) p[i] = u16(printParams, i * 2);
        return p;
    }

    public synchronized Duration timeOffset() {
        return timeOffset;
    }

    public synchronized String ssid() {
        return ssid;
    }

    public synchronized PrintJob currentJob() {
        return job;
    }

    public synchronized PrintJob lastJob() {
        return lastJob;
    }

    public synchronized List<Path> savedImages() {
        return new ArrayList<>(images);
    }
}
