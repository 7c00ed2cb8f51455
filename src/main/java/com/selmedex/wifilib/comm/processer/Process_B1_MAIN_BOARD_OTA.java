/*
 * Reuses the 0x21 OTA packet layout for the main board under opcode 0xB1.
 */
package com.selmedex.wifilib.comm.processer;

/**
 * ota升级-传输数据
 * 主板OTA-传输数据
 */
public class Process_B1_MAIN_BOARD_OTA extends Process_21_OTA {
    public Process_B1_MAIN_BOARD_OTA() {
        super((byte) 0xB1);
    }
}
