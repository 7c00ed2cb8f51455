/*
 * Reuses the OTA end command for the main board under opcode 0xB2.
 */
package com.selmedex.wifilib.comm.processer;

/**
 * ota升级-结束
 * 主板OTA-结束
 */
public class Process_B2_MAIN_BOARD_OTA_END extends Process_22_OTA_END {
    public Process_B2_MAIN_BOARD_OTA_END() {
        super((byte) 0xB2);
    }
}
