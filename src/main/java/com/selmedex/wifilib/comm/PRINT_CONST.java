/*
 * Holds the protocol's byte function codes, request/reply flag bits and masks, result and error
 * codes, and a retry count. Several names share one value, such as 1 for SYSINFO and SETTINH_TIME,
 * or 5 for PARAMS_GET and SETTING_PRINT_PARAMS, so a code alone cannot tell these names apart.
 */
package com.selmedex.wifilib.comm;

public class PRINT_CONST {

    /**
     * As a blank final, it is not a constant expression. It therefore cannot be a switch case
     * label, and other classes read its value at run time rather than inlining it.
     */
    public static final byte COMM_FUNCTION_SEARCH;

    public static final byte COMM_FUNCTION_SYSINFO = 1;
    public static final byte COMM_FUNCTION_UPGRADE = 2;
    public static final byte COMM_FUNCTION_WIFI = 3;
    public static final byte COMM_FUNCTION_PARAMS_SET = 4;
    public static final byte COMM_FUNCTION_SETTING_SYS_PARAMS = 3;
    public static final byte COMM_FUNCTION_PARAMS_GET = 5;
    public static final byte COMM_FUNCTION_SETTING_PRINT_PARAMS = 5;
    public static final byte COMM_FUNCTION_CHECK_SYS_PARAMS = 4;
    public static final byte COMM_FUNCTION_INFO = 6;
    public static final byte COMM_FUNCTION_CHECK_PRINT_PARAMS = 6;
    public static final byte COMM_FUNCTION_RESET = 7;
    public static final byte COMM_FUNCTION_CHECK_DEV_STATUS = 7;
    public static final byte COMM_FUNCTION_BATTERY = 8;
    public static final byte COMM_FUNCTION_CLEAR_DEV_CACHE = 8;
    public static final byte COMM_FUNCTION_RECV_PRINT_STATUS = 9;
    public static final byte COMM_FUNCTION_SETTINH_TIME = 1;
    public static final byte COMM_FUNCTION_CHECK_TIME = 2;
    public static final byte COMM_FUNCTION_DOWNLOAD_BEGIN = 16;

    public static final byte COMM_FUNCTION_DOWNLOAD_CONTENT_TIME = 17;
    public static final byte COMM_FUNCTION_DOWNLOAD_CONTENT_NUM = 18;
    public static final byte COMM_FUNCTION_DOWNLOAD_CONTENT;
    public static final byte COMM_FUNCTION_DOWNLOAD_CONTENT_FILE_BEGIN = 28;
    public static final byte COMM_FUNCTION_DOWNLOAD_CONTENT_FILE_DETAIL = 29;
    public static final byte COMM_FUNCTION_DOWNLOAD_CONTENT_FILE_END = 30;
    public static final byte COMM_FUNCTION_DOWNLOAD_END = 31;

    /**
     * 0xA4 is 164, outside the byte range, so the cast stores -92. Compare it with received bytes
     * as a byte, not as the int 0xA4.
     */
    public static final byte COMM_FUNCTION_DOWNLOAD_END_RESULT = (byte) 0xA4;


    public static final byte COMM_FUNCTION_OTA_BEGIN = 32;
    public static final byte COMM_FUNCTION_OTA = 33;
    public static final byte COMM_FUNCTION_OTA_END = 34;
    public static final byte COMM_FUNCTION_OTA_REBOOT = 35;

    public static final byte CMD_PRINT_DATA_OTA_BEGIN = 36;
    public static final byte CMD_PRINT_DATA_OTA = 37;
    public static final byte CMD_PRINT_DATA_OTA_END = 38;

    public static final byte CMD_PAGE_BEGIN = 27;


    public static final byte CMD_CLEAR_ENC = 51;


    public static final int COMMON_FAILED = 0;
    public static final int COMMON_SUCCESS = 1;

    /**
     * For a flag byte 0xC0, masking with REQREP_MASK gives 0x80, which equals REQREP_REP. Masking
     * with REPRES_MASK gives 0x40, which is not REPRES_NORMAL. Both sides sign-extend to int, so
     * the (byte) 0x80 comparison still matches.
     */
    public static final byte COMM_FLAG_REQREP_REQ = (byte) 0x00;
    public static final byte COMM_FLAG_REQREP_REP = (byte) 0x80;
    public static final byte COMM_FLAG_REPRES_NORMAL = 0x00;
    public static final byte COMM_FLAG_REPRES_MASK = 0x40;
    public static final byte COMM_FLAG_REQREP_MASK = (byte) 0x80;

    public static final byte COMM_FUNCTION_CHECK_DEV_SN = (byte) 0x30;
    public static final byte COMM_FUNCTION_ACTIVATE = 0x32;

    /**
     * Int error codes: 1 and 2 for connection, 10 for parameters, 20 and 21 for replies.
     */
    public class PERROR {

        /**
         * 未连接打印机:无法连接至打印机，请检测网络后连接打印机
         */
        public static final int CONN_FAIL = 0x01;

        /**
         * 连接异常:连接断开异常，请重新连接打印机
         */
        public static final int CONN_IO_ERROR = 0x02;

        /**
         * 请求参数错误:请求参数不完整
         */
        public static final int PRAMAS_ERROR = 10;

        /**
         * 执行出错
         */
        public static final int ANS_FAIL = 20;

        /**
         * 应答包数据段为空
         */

        public static final int ANS_DATA_EMPTY = 21;
    }


    private static int NO_USE = -1;

    /**
     * Non-final, so any code can change it at run time.
     */
    public static int RETRY_TIMES = 2;//超时重试次数

    // 不作为编译期常量，在静态块中赋值
    static {
        COMM_FUNCTION_SEARCH = (byte) -1;
        COMM_FUNCTION_DOWNLOAD_CONTENT = (byte) -1;
    }
}
