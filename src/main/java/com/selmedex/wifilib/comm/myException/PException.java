package com.selmedex.wifilib.comm.myException;

/**
 * A failure of the Wi-Fi printer link with its code (PRINT_CONST.PERROR): 1 open/send failed,
 * 10 bad argument, 20 reply not parsed, 21 reply object not created.
 */
public class PException extends Exception {
    private final int code;

    public PException(int code) {
        super("PException code=" + code);
        this.code = code;
    }

    public PException(int code, Throwable cause) {
        super("PException code=" + code, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
