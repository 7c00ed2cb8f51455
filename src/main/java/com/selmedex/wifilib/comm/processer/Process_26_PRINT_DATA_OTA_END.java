/*
 * Reuses the OTA end command under opcode 0x26 instead of 0x22.
 */
package com.selmedex.wifilib.comm.processer;

/**
 * ota升级-结束
 */
public class Process_26_PRINT_DATA_OTA_END extends Process_22_OTA_END {
    public Process_26_PRINT_DATA_OTA_END() {
        super((byte) 0x26);
    }
}
