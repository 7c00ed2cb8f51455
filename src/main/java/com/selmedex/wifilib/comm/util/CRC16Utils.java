/*
 * Computes a 16-bit CRC bit by bit, starting at 0xFFFF and shifting right with 0xA001, and returns
 * it low byte first.
 */
package com.selmedex.wifilib.comm.util;

/**
 * 计算CRC-16校验码
 */
public class CRC16Utils {

    /**
     * 获取16位校验码数组
     */
    public static byte[] obtainCRC16(byte[] buffer) {
        byte[] back = new byte[2];
        // An empty buffer skips the loop and yields 0xFFFF, which gives {0xFF, 0xFF}.
        int crc = getCRC(buffer, 0, buffer.length);
        back[0] = (byte) (crc & 0xff);
        back[1] = (byte) ((crc >> 8) & 0xff);
        return back;
    }

    public static int getCRC(byte[] bytes, int start, int length) {
        int crc = 0x0000ffff;
        int polynomial = 0x0000a001;
        int i, j;
        for (i = start; i < start + length; i++) {
            // & 0xff stops negative bytes from sign-extending into the upper bits of crc.
            crc ^= bytes[i] & 0xff;
            for (j = 0; j < 8; j++) {
                if ((crc & 0x00000001) != 0) {
                    crc >>= 1;
                    crc ^= polynomial;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
    }

}
