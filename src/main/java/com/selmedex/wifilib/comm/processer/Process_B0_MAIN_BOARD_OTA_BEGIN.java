/*
 * Reuses the 16-byte OTA begin layout of 0x20 for the main board under opcode 0xB0.
 */
package com.selmedex.wifilib.comm.processer;

/**
 * ota升级-开始
 * 主板OTA-起始
 */
public class Process_B0_MAIN_BOARD_OTA_BEGIN extends Process_20_OTA_BEGIN {
    public Process_B0_MAIN_BOARD_OTA_BEGIN() {
        super((byte) 0xB0);
    }
}
