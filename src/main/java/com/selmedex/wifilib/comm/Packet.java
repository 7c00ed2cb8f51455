/*
 * Implements a command protocol spoken with a device over TCP port 9090, plus UDP broadcast
 * discovery. Every command builds a 10-byte 'J' header, sends it through sendAndRecv and matches
 * the reply by packet id and command byte. commSearch replaces mTcp with a connection to the
 * address that answered. Until then, commands use the empty host given in the constructor. Each
 * public command opens the TCP link itself, closes it before returning, and reports the outcome
 * through CJhaResult.mRes: 0 on success, a local 0x2xx code, or an error code taken from the
 * device reply.
 */
package com.selmedex.wifilib.comm;

import android.os.SystemClock;

@Deprecated
public class Packet {

    /**
     * Device-side error code, not a local one; commReadConfig compares a reply's mRes against it
     * to switch to block-wise reading.
     */
    public static final int mErrorRmtFileFragment = 0xA;
    /**
     * Largest printer config accepted by commPrinterConfig, 0x570 = 1392 bytes, and the upper
     * bound on each block size requested in commReadConfig.
     */
    private static final int MAX_FILE_LENGTH = 0x570;
    /*
     * Error codes (app level).
     */
    public static final int mErrorOk = 0x0;
    /**
     * Codes from 0x200 up are produced locally; device errors reach mRes from bytes 10 and 11 of
     * an error reply instead.
     */
    public static final int mErrorParam = 0x200;
    public static final int mErrorTcpOpen = 0x201;
    public static final int mErrorTcpSend = 0x202;
    public static final int mErrorTcpRecv = 0x203;
    public static final int mErrorUdpOpen = 0x204;
    public static final int mErrorUdpSend = 0x205;
    public static final int mErrorUdpRecv = 0x206;
    public static final int mErrorTimeout = 0x207;
    public static final int mErrorRecvBuf = 0x208;
    public static final int mErrorIllegal = 0x209;
    public static final int mErrorFile = 0x20A;
    /**
     * Replaced by commSearch with a Tcp bound to the discovered address; every other command uses
     * whatever host it holds at that moment.
     */
    private Tcp mTcp = null;
    /**
     * Incremented before every outgoing packet and written as the big-endian id in bytes 2 and 3,
     * so only its low 16 bits travel. Replies must echo those two bytes.
     */
    private int mPacketId;


    public Packet() {
        // Empty host and port 9090 until a successful commSearch supplies the real address.
        mTcp = new Tcp("", 9090);
        mPacketId = 0;
    }

    /**
     * Build a packet, send to the printer, and parse the response.
     *
     * @param command: control command code described in the Protocol.
     * @param data:    array of bytes to send.
     * @return: a CJhaResult object.
     */
    private CJhaResult sendAndRecv(byte command, byte[] data) {
        // mRes starts at -1 and is overwritten on every exit path. mData stays null unless a
        // successful reply arrives.
        CJhaResult result = new CJhaResult();
        // Ten header bytes plus the payload; a null payload and an empty array both give a 10-byte
        // packet.
        int packet_len = 10;
        if (data != null) {
            packet_len += data.length;
        }
        // Build packet.
        byte[] packet = new byte[packet_len];
        mPacketId++;
        packet[0] = (byte) 'J';
        packet[1] = (byte) 0;
        // Header layout: 0 'J', 1 zero, 2-3 packet id, 4-5 length of everything after byte 5, 6-7
        // 0xFF 0xFF, 8 flags, 9 command.
        packet[2] = (byte) (mPacketId >> 8);
        packet[3] = (byte) mPacketId;
        // The length field excludes the first six bytes. For a 4-byte payload, packet_len is 14
        // and bytes 4 and 5 become 0 and 8.
        packet[4] = (byte) ((packet_len - 6) >> 8);
        packet[5] = (byte) (packet_len - 6);
        packet[6] = (byte) 0xFF; // Server packet header.
        packet[7] = (byte) 0xFF;
        packet[8] = (byte) 0x00;
        packet[9] = (byte) command;
        if (data != null) {
            System.arraycopy(data, 0, packet, 10, (packet_len - 10));
        }

        // Send and receive packet, and parse the response.
        int retry_cnt = 2;
        // With retry_cnt at 2, the packet is sent at most twice. A first 5000 ms timeout
        // decrements the count to 1 and resends, a second drops it to 0 and yields mErrorTimeout,
        // about 10 seconds in all.
        long time_start;
        byte[] recv_data;
        do {
            if (!mTcp.sendData(packet)) {
                result.mRes = mErrorTcpSend;
                break;
            }
            // The 5-second window restarts for each send; replies that do not match are dropped
            // and polling continues until the window ends.
            time_start = SystemClock.elapsedRealtime();
            do {
                recv_data = mTcp.recvData();
                if (recv_data != null) {
                    // A reply counts only if it has a full header, starts with 'J', echoes this
                    // packet's id and command, and has the response bit 0x80 set in byte 8.
                    if (recv_data.length >= 10 && recv_data[0] == 'J'
                            && recv_data[2] == packet[2]
                            && recv_data[3] == packet[3]
                            && (recv_data[8] & 0x80) == 0x80
                            && recv_data[9] == packet[9]) {
                        // Bit 0x40 of byte 8 marks an error reply. Otherwise everything after the
                        // header becomes mData, which may be empty.
                        if ((recv_data[8] & 0x40) == 0) { // Ok.
                            result.mData = new byte[recv_data.length - 10];
                            System.arraycopy(recv_data, 10, result.mData, 0,
                                    (recv_data.length - 10));
                            result.mRes = mErrorOk;
                        } else { // Error.
                            // An error reply carries its code low byte first in bytes 10 and 11. A
                            // shorter error reply gives mErrorIllegal.
                            if (recv_data.length >= 12) {
                                result.mRes = recv_data[10]
                                        + (recv_data[11] << 8);
                            } else {
                                result.mRes = mErrorIllegal;
                            }
                        }
                        return result;
                    }
                }
            } while (SystemClock.elapsedRealtime() < (time_start + 5000));
            if (--retry_cnt <= 0) {
                result.mRes = mErrorTimeout;
                break;
            }
        } while (true);

        // Reached only through a failed send, with mErrorTcpSend, or exhausted retries, with
        // mErrorTimeout.
        return result;
    }

    /**
     * Result of a command: error code and received data.
     */
    public class CJhaResult {
        /**
         * -1 means no outcome has been assigned yet. mData holds the reply payload after the
         * 10-byte header.
         */
        public int mRes = -1;
        public byte[] mData = null;
    }

    /**
     * Broadcast discovery.
     * <p>
     * It is polling mode.
     *
     * @return: a CJhaResult object.
     */
    public CJhaResult commSearch() {
        // Builds the same header as sendAndRecv, with no payload and command 0. It goes over UDP
        // through a fresh Udp object rather than over mTcp.
        CJhaResult result = new CJhaResult();
        // Build packet.
        byte[] packet = new byte[10];
        mPacketId++;
        packet[0] = (byte) 'J';
        packet[1] = (byte) 0;
        packet[2] = (byte) (mPacketId >> 8);
        packet[3] = (byte) mPacketId;
        packet[4] = (byte) ((packet.length - 6) >> 8);
        packet[5] = (byte) (packet.length - 6);
        packet[6] = (byte) 0xFF; // Server packet header.
        packet[7] = (byte) 0xFF;
        packet[8] = (byte) 0x00;
        packet[9] = 0x00;

        // The Udp object is local to this call and closed on every path after a successful open.
        Udp udp = new Udp();
        if (!udp.openUdp()) {
            result.mRes = mErrorUdpOpen;
            return result;
        }
        int retry_cnt = 2;
        long time_start;
        byte[] recv_data;
        // Loops while sending succeeds, giving up to two 5-second listening windows. A failed send
        // and two empty windows both leave the loop and report mErrorUdpSend.
        while (udp.sendData(packet)) {
            time_start = SystemClock.elapsedRealtime();
            do {
                recv_data = udp.recvData();
                if (recv_data != null) {
                    // Requires at least 18 bytes, so a successful reply carries at least 8 payload
                    // bytes besides the header.
                    if (recv_data.length >= 18 && recv_data[0] == 'J'
                            && recv_data[2] == packet[2]
                            && recv_data[3] == packet[3]
                            && (recv_data[8] & 0x80) == 0x80
                            && recv_data[9] == packet[9]) {
                        if ((recv_data[8] & 0x40) == 0) { // Ok.
                            result.mData = new byte[recv_data.length - 10];
                            System.arraycopy(recv_data, 10, result.mData, 0,
                                    (recv_data.length - 10));
                            // The address comes from the Udp object after the matching reply. The
                            // old TCP connection is closed and replaced, so later commands talk to
                            // this host.
                            String ip = udp.getmIP();
                            if (mTcp != null) {
                                mTcp.closeTcp();
                                mTcp = null;
                            }
                            mTcp = new Tcp(ip, 9090);
                            // Opening and at once closing the new connection only checks that the
                            // host accepts TCP on port 9090. It decides between mErrorOk and
                            // mErrorTcpOpen, and mData is kept either way.
                            if (mTcp.openTcp()) {
                                mTcp.closeTcp();
                                result.mRes = mErrorOk;
                            } else {
                                result.mRes = mErrorTcpOpen;
                            }
                        } else { // Error.
                            if (recv_data.length >= 12) {
                                result.mRes = recv_data[10]
                                        + (recv_data[11] << 8);
                            } else {
                                result.mRes = mErrorOk + 2;
                            }
                        }
                        udp.closeUdp();
                        return result;
                    }
                }
            } while (SystemClock.elapsedRealtime() < (time_start + 5000));
            if (--retry_cnt <= 0) {
                udp.closeUdp();
                break;
            }
        }
        // Also reached when both listening windows expire, so a discovery that got no answer
        // reports mErrorUdpSend rather than mErrorTimeout.
        result.mRes = mErrorUdpSend;
        udp.closeUdp();
        return result;
    }

    /**
     * Inquiry of basic information.
     * <p>
     * It is polling mode.
     *
     * @return: a CJhaResult object.
     */
    public CJhaResult commSysInfo() {
        // Command 1 with no payload. A successful reply must carry at least 12 payload bytes, else
        // the result becomes mErrorRecvBuf or mErrorIllegal.
        if (mTcp.openTcp()) {
            CJhaResult result = sendAndRecv((byte) 1, null);
            if (result.mRes == mErrorOk) {
                if (result.mData == null) {
                    result.mRes = mErrorRecvBuf;
                } else if (result.mData.length < 12) {
                    result.mRes = mErrorIllegal;
                }
            }
            mTcp.closeTcp();
            return result;
        } else {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorTcpOpen;
            return result;
        }
    }

    /**
     * Firm-ware upgrading. Firmware files are transmitted in blocks of up to
     * 1024 bytes.
     * <p>
     * It is polling mode.
     *
     * @param data:   array of a file.
     * @param user:   unused.
     * @param passwd: unused.
     * @return: a CJhaResult object.
     */
    public CJhaResult commUpgrade(byte[] data, int user, int passwd) {
        if (data == null) {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorParam;
            return result;
        }
        if (mTcp.openTcp()) {
            int len_file = data.length;
            int addr = 0;
            byte[] new_data = {};
            // An empty-payload command 2 starts the transfer. Any failure here or in a later block
            // is reported as mErrorIllegal and closes the link.
            CJhaResult result = sendAndRecv((byte) 0x02, new_data);
            if (result.mRes != mErrorOk) {
                result.mRes = mErrorIllegal;
                mTcp.closeTcp();
                return result;
            }
            while (addr < len_file) {
                // Splits the file into blocks of at most 0x400 bytes. A 2500-byte file goes as
                // 1024, 1024 and 452 bytes at offsets 0, 1024 and 2048.
                int len = Math.min(len_file - addr, 0x400);

                byte[] param = new byte[8 + len];
                // Each block is prefixed with its offset and its length, both as 4-byte
                // little-endian values.
                param[0] = (byte) addr;
                param[1] = (byte) (addr >> 8);
                param[2] = (byte) (addr >> 16);
                param[3] = (byte) (addr >> 24);
                param[4] = (byte) len;
                param[5] = (byte) (len >> 8);
                param[6] = (byte) (len >> 16);
                param[7] = (byte) (len >> 24);
                System.arraycopy(data, addr, param, 8, len);

                result = sendAndRecv((byte) 0x02, param);
                addr += len;
                if (result.mRes != mErrorOk) {
                    result.mRes = mErrorIllegal;
                    mTcp.closeTcp();
                    return result;
                }
            }
            // The closing request has offset 0, length 0x0A and no block data. Its result is
            // returned as-is, without mapping to mErrorIllegal.
            byte[] param = new byte[8];
            param[4] = (byte) 0x0A;
            param[5] = (byte) 0x00;
            param[6] = (byte) 0x00;
            param[7] = (byte) 0x00;
            result = sendAndRecv((byte) 0x02, param);
            mTcp.closeTcp();
            return result;
        } else {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorTcpOpen;
            return result;
        }
    }

    /**
     * Config wifi.
     * <p>
     * It is polling mode.
     *
     * @param ssid:   ssid's string.
     * @param passwd: passwd's string.
     * @return: a CJhaResult object.
     */
    public CJhaResult commWifi(String ssid, String passwd) {
        CJhaResult result;
        // Limits are in bytes of the platform default charset for the 32-byte and 64-byte slots,
        // but the minimum of 8 counts characters. A null ssid or passwd throws
        // NullPointerException here.
        if (ssid.getBytes().length > 32 || passwd.getBytes().length > 64 || passwd.length() < 8) {
            result = new CJhaResult();
            result.mRes = mErrorParam;
            return result;
        }
        if (mTcp.openTcp()) {
            // Fixed 96-byte payload: SSID in bytes 0-31 and password in bytes 32-95, each
            // zero-padded because the array starts zeroed.
            byte[] param = new byte[96];
            byte[] ssid_data = ssid.getBytes();
            byte[] passwd_data = passwd.getBytes();

            System.arraycopy(ssid_data, 0, param, 0, ssid_data.length);
            System.arraycopy(passwd_data, 0, param, 32, passwd_data.length);
            result = sendAndRecv((byte) 0x03, param);
            mTcp.closeTcp();
            return result;
        } else {
            result = new CJhaResult();
            result.mRes = mErrorTcpOpen;
            return result;
        }
    }

    /**
     * Config printer.
     * <p>
     * It is polling mode.
     *
     * @param data: array of config.
     * @return: a CJhaResult object, or null if the config is too long.
     */
    public CJhaResult commPrinterConfig(byte[] data) {
        if (data == null) {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorParam;
            return result;
        }

        if (mTcp.openTcp()) {
            CJhaResult result = null;
            int len_file = data.length;

            // Configs longer than MAX_FILE_LENGTH are never sent, and result stays null.
            if (len_file <= MAX_FILE_LENGTH) {
                byte[] param = new byte[len_file + 4];

                // The 4-byte little-endian length goes before the config. A 100-byte config gives
                // the prefix 0x64 0 0 0 and a 104-byte payload.
                param[0] = (byte) (len_file >> 0);
                param[1] = (byte) (len_file >> 8);
                param[2] = (byte) (len_file >> 16);
                param[3] = (byte) (len_file >> 24);
                System.arraycopy(data, 0, param, 4, data.length);
                result = sendAndRecv((byte) 0x04, param);
            }
            mTcp.closeTcp();
            return result;
        } else {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorTcpOpen;
            return result;
        }
    }

    /**
     * Read config. Command 0x05 returns the 10-byte config; if the remote
     * file is fragmented, it is read in blocks of up to 0x570 bytes and the
     * transfer is closed with a final 0x05 request.
     * <p>
     * It is polling mode.
     *
     * @return: a CJhaResult object.
     */

    public CJhaResult commReadConfig() {
        CJhaResult result = new CJhaResult();
        if (mTcp.openTcp()) {
            // Command 5 with no payload. On success the 10 config bytes sit at payload offsets 4
            // to 13, so at least 14 bytes are required.
            CJhaResult result_size = sendAndRecv((byte) 0x05, null);
            if (result_size.mRes == mErrorOk) {
                if (result_size.mData == null) {
                    result.mRes = mErrorRecvBuf;
                } else if (result_size.mData.length < 4 + 0x0A) {
                    result.mRes = mErrorIllegal;
                } else {
                    result.mData = new byte[10];
                    System.arraycopy(result_size.mData, 4, result.mData, 0, 0x0A);
                    result.mRes = mErrorOk;
                }
            } else if (result_size.mRes == mErrorRmtFileFragment) {
                CJhaResult result_test = sendAndRecv((byte) 0x05, new byte[]{});
                if (result_test.mData != null && result_test.mData.length >= 4) {
                    // The size is fixed at 10 bytes. With MAX_FILE_LENGTH at 1392, len is 10, so
                    // one block request at offset 0 covers it.
                    int len_file = 10;
                    result.mData = new byte[len_file];
                    int addr = 0;
                    while (addr < len_file) {
                        int len = Math.min(len_file - addr, MAX_FILE_LENGTH);

                        // The block request is 8 bytes: offset and length, each 4-byte
                        // little-endian, with no data.
                        byte[] param = new byte[8];
                        param[0] = (byte) addr;
                        param[1] = (byte) (addr >> 8);
                        param[2] = (byte) (addr >> 16);
                        param[3] = (byte) (addr >> 24);
                        param[4] = (byte) len;
                        param[5] = (byte) (len >> 8);
                        param[6] = (byte) (len >> 16);
                        param[7] = (byte) (len >> 24);
                        CJhaResult result_block = sendAndRecv((byte) 0x05, param);
                        if (result_block.mRes != mErrorOk) {
                            result.mRes = result_block.mRes;
                            mTcp.closeTcp();
                            break;
                        } else if (result_block.mData.length < 9) {
                            result.mRes = mErrorIllegal;
                            mTcp.closeTcp();
                            break;
                        } else if (result_block.mData[0] != param[0]
                                || result_block.mData[1] != param[1]
                                || result_block.mData[2] != param[2]
                                || result_block.mData[3] != param[3]
                                || result_block.mData.length < (len + 8)
                                || len_file > len) {
                            result.mRes = mErrorFile;
                            mTcp.closeTcp();
                            break;
                        } else {
                            // Copies the block data from payload offset 8. Advancing addr by
                            // len_file ends the loop after this single block.
                            System.arraycopy(result_block.mData, 8, result.mData, addr,
                                    len_file);
                            addr += len_file;
                        }
                    }
                    // The closing request carries offset 0x0A and length 0x0A. It is sent after
                    // the loop however the loop ended, and its outcome alone sets mRes to mErrorOk
                    // or mErrorFile.
                    byte[] param = new byte[8];
                    param[0] = (byte) 0x0A;
                    param[1] = (byte) 0x00;
                    param[2] = (byte) 0x00;
                    param[3] = (byte) 0x00;
                    param[4] = (byte) 0x0A;
                    param[5] = (byte) 0x00;
                    param[6] = (byte) 0x00;
                    param[7] = (byte) 0x00;
                    CJhaResult result_last = sendAndRecv((byte) 0x05, param);
                    if (result_last.mRes != mErrorOk) {
                        result.mRes = mErrorFile;
                    } else {
                        result.mRes = mErrorOk;
                    }
                } else {
                    result.mRes = mErrorIllegal;
                }
            } else {
                result.mRes = result_size.mRes;
            }
            mTcp.closeTcp();
        } else {
            result.mRes = mErrorTcpOpen;
        }
        return result;
    }

    /**
     * Download prog.
     * <p>
     * It is polling mode.
     *
     * @param data: program file array.
     * @return: a CJhaResult object.
     */
    public CJhaResult commProg(byte[] data) {
        if (data == null) {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorParam;
            return result;
        }
        if (mTcp.openTcp()) {
            int len_file = data.length;
            int addr = 0;
            byte[] new_data = {};
            // Same sequence as commUpgrade under command 6: an empty start request,
            // offset/length-prefixed blocks of up to 0x400 bytes, and a closing request with
            // length 0x0A.
            CJhaResult result = sendAndRecv((byte) 0x06, new_data);
            if (result.mRes != mErrorOk) {
                result.mRes = mErrorIllegal;
                mTcp.closeTcp();
                return result;
            }
            while (addr < len_file) {
                int len = Math.min(len_file - addr, 0x400);

                byte[] param = new byte[8 + len];
                param[0] = (byte) addr;
                param[1] = (byte) (addr >> 8);
                param[2] = (byte) (addr >> 16);
                param[3] = (byte) (addr >> 24);
                param[4] = (byte) len;
                param[5] = (byte) (len >> 8);
                param[6] = (byte) (len >> 16);
                param[7] = (byte) (len >> 24);
                System.arraycopy(data, addr, param, 8, len);

                result = sendAndRecv((byte) 0x06, param);
                addr += len;
                if (result.mRes != mErrorOk) {
                    result.mRes = mErrorIllegal;
                    mTcp.closeTcp();
                    return result;
                }
            }
            // Closing request with offset 0 and length 0x0A; its result is returned unchanged.
            byte[] param = new byte[8];
            param[4] = (byte) 0x0A;
            param[5] = (byte) 0x00;
            param[6] = (byte) 0x00;
            param[7] = (byte) 0x00;
            result = sendAndRecv((byte) 0x06, param);
            mTcp.closeTcp();
            return result;
        } else {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorTcpOpen;
            return result;
        }
    }

    /**
     * Printer reset.
     * <p>
     * It is polling mode.
     *
     * @return: a CJhaResult object.
     */
    public CJhaResult commReset() {
        if (mTcp.openTcp()) {
            // Command 7 with no payload; the reply payload is not checked.
            CJhaResult result = sendAndRecv((byte) 0x07, null);
            mTcp.closeTcp();
            return result;
        } else {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorTcpOpen;
            return result;
        }
    }

    /**
     * Get battery status.
     * <p>
     * It is polling mode.
     *
     * @return: a CJhaResult object.
     */
    public CJhaResult commBattery() {
        if (mTcp.openTcp()) {
            // Command 8; a successful reply needs at least 4 payload bytes.
            CJhaResult result = sendAndRecv((byte) 0x08, null);
            if (result.mRes == mErrorOk) {
                if (result.mData == null) {
                    result.mRes = mErrorRecvBuf;
                } else if (result.mData.length < 4) {
                    result.mRes = mErrorIllegal;
                }
            }
            mTcp.closeTcp();
            return result;
        } else {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorTcpOpen;
            return result;
        }
    }

    /**
     * Timing request, sent as command 0x01 with an empty payload.
     * <p>
     * It is polling mode.
     *
     * @param time_msec: must be positive.
     * @return: a CJhaResult object.
     */
    public CJhaResult commTiming(int time_msec) {
        // Zero and negative values are refused before any connection is opened.
        if (time_msec <= 0) {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorParam;
            return result;
        }
        if (mTcp.openTcp()) {
            byte[] data = {};
            // Sends command 1, the same code as commSysInfo, with an empty payload. The reply
            // length is not checked.
            CJhaResult result = sendAndRecv((byte) 0x01, data);
            mTcp.closeTcp();
            return result;
        } else {
            CJhaResult result = new CJhaResult();
            result.mRes = mErrorTcpOpen;
            return result;
        }
    }
}
