package com.selmedex.wifilib.comm.myException;

/**
 * A result byte from the printer that means failure.
 */
public class CodeException extends Exception {
    private final byte code;

    public CodeException(byte code) {
        super(String.format("result code 0x%02X", code & 0xFF));
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
