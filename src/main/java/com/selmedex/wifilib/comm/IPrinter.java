/*
 * Declares the printer's command set as methods returning RxJava Observables, one per command,
 * each typed by a Process_ class whose hex prefix lines up with a function code in PRINT_CONST.
 * Request methods take a Bean as the message body or take nothing. Methods marked Receive take no
 * arguments and yield packets of one command type. The three runtime-retained annotations,
 * Receive, NoWaitResult and RetryStrategy, can be read reflectively from each Method to decide how
 * a call is handled.
 */
package com.selmedex.wifilib.comm;

import com.selmedex.wifilib.comm.Bean.ActivateBean;
import com.selmedex.wifilib.comm.Bean.BaseWifiBean;
import com.selmedex.wifilib.comm.Bean.DownLoadBegin;
import com.selmedex.wifilib.comm.Bean.DownLoadEnd;
import com.selmedex.wifilib.comm.Bean.FileBeginBean;
import com.selmedex.wifilib.comm.Bean.FileDetailBean;
import com.selmedex.wifilib.comm.Bean.NumBean;
import com.selmedex.wifilib.comm.Bean.OtaBean;
import com.selmedex.wifilib.comm.Bean.OtaBeginBean;
import com.selmedex.wifilib.comm.Bean.OtaEndBean;
import com.selmedex.wifilib.comm.Bean.PageBeginBean;
import com.selmedex.wifilib.comm.Bean.PhoneNameBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.Bean.SetupNetBean;
import com.selmedex.wifilib.comm.Bean.SpeedTestBean;
import com.selmedex.wifilib.comm.Bean.SystemTimeBean;
import com.selmedex.wifilib.comm.Bean.TimeBean;
import com.selmedex.wifilib.comm.Bean.WifiStateBean;
import com.selmedex.wifilib.comm.processer.Process_01_SETTINH_TIME;
import com.selmedex.wifilib.comm.processer.Process_02_CHECK_TIME;
import com.selmedex.wifilib.comm.processer.Process_05_SETTING_PRINT_PARAMS;
import com.selmedex.wifilib.comm.processer.Process_06_CHECK_PRINT_PARAMS;
import com.selmedex.wifilib.comm.processer.Process_07_CHECK_DEV_STATUS;
import com.selmedex.wifilib.comm.processer.Process_08_CLEAR_DEV_CACHE;
import com.selmedex.wifilib.comm.processer.Process_09_RECV_PRINT_STATUS;
import com.selmedex.wifilib.comm.processer.Process_0D_CHECK_INK_BOX_INFO;
import com.selmedex.wifilib.comm.processer.Process_10_DOWNLOAD_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_11_DOWNLOAD_CONTENT_TIME;
import com.selmedex.wifilib.comm.processer.Process_12_DOWNLOAD_CONTENT_NUM;
import com.selmedex.wifilib.comm.processer.Process_1B_PAGE_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL;
import com.selmedex.wifilib.comm.processer.Process_1E_DOWNLOAD_CONTENT_FILE_END;
import com.selmedex.wifilib.comm.processer.Process_1F_DOWNLOAD_END;
import com.selmedex.wifilib.comm.processer.Process_20_OTA_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_21_OTA;
import com.selmedex.wifilib.comm.processer.Process_22_OTA_END;
import com.selmedex.wifilib.comm.processer.Process_23_OTA_REBOOT;
import com.selmedex.wifilib.comm.processer.Process_24_PRINT_DATA_OTA_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_25_PRINT_DATA_OTA;
import com.selmedex.wifilib.comm.processer.Process_26_PRINT_DATA_OTA_END;
import com.selmedex.wifilib.comm.processer.Process_30_CHECK_DEV_SN;
import com.selmedex.wifilib.comm.processer.Process_32_ACTIVATE;
import com.selmedex.wifilib.comm.processer.Process_33_CLEAR_ENC;
import com.selmedex.wifilib.comm.processer.Process_A0_CHECK_CONNECTION_INFO;
import com.selmedex.wifilib.comm.processer.Process_A1_SETUP_NET;
import com.selmedex.wifilib.comm.processer.Process_A2_SETUP_NET_RESULT;
import com.selmedex.wifilib.comm.processer.Process_A3_NOTIFY_WIFI_STATE;
import com.selmedex.wifilib.comm.processer.Process_A4_DOWNLOAD_END_RESULT;
import com.selmedex.wifilib.comm.processer.Process_A5_SET_PHONE_NAME;
import com.selmedex.wifilib.comm.processer.Process_A7_CHECK_VERSION_INFO;
import com.selmedex.wifilib.comm.processer.Process_B0_MAIN_BOARD_OTA_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_B1_MAIN_BOARD_OTA;
import com.selmedex.wifilib.comm.processer.Process_B2_MAIN_BOARD_OTA_END;
import com.selmedex.wifilib.comm.processer.Process_B3_MAIN_BOARD_OTA_REBOOT;
import com.selmedex.wifilib.comm.processer.Process_COMM_FUNCTION_DOWNLOAD_CONTENT;
import com.selmedex.wifilib.comm.processer.Process_F0_SPEED_TEST;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Instances come from IPrinterHelper.get() or getSyncPrinter(), which return WifiChannel's async
 * or sync printer.
 */
public interface IPrinter {

    /**
     * Command 0x30 (COMM_FUNCTION_CHECK_DEV_SN) appears in three forms. This one is the
     * NoWaitResult form, recvDevSNResult is the Receive form, and checkDevSN has no annotation.
     */
    @NoWaitResult
    Observable<Process_30_CHECK_DEV_SN> checkDevSNNoWaitResult();

    @Receive
    Observable<Process_30_CHECK_DEV_SN> recvDevSNResult();


    Observable<Process_30_CHECK_DEV_SN> checkDevSN();


    /**
     * Overrides both RetryStrategy defaults: 4 retries instead of 2, and
     * closeConnectWhenNoResponse false instead of true.
     */
    @RetryStrategy(closeConnectWhenNoResponse = false, value = 4)
    Observable<Process_A5_SET_PHONE_NAME> setPhoneName(PhoneNameBean msgBody);


    /**
     * 设置系统时间
     */
    Observable<Process_01_SETTINH_TIME> setTime(SystemTimeBean msgBody);

    /**
     * 查询时间
     */
    Observable<Process_02_CHECK_TIME> checkTime();


    /**
     * 设置打印参数
     */
    Observable<Process_05_SETTING_PRINT_PARAMS> setPrintParams(PrintParams msgBody);


    /**
     * Process_06 and Process_07 match CHECK_PRINT_PARAMS = 6 and CHECK_DEV_STATUS = 7, which share
     * their values with INFO and RESET.
     */
    Observable<Process_06_CHECK_PRINT_PARAMS> checkPrintParams();


    Observable<Process_07_CHECK_DEV_STATUS> checkDevStatus();

    /**
     * Receive counterpart of checkDevStatus: same Process_07 result type, but no request.
     */
    @Receive
    Observable<Process_07_CHECK_DEV_STATUS> recvDevStatus();

    /**
     * Process_08 matches COMM_FUNCTION_CLEAR_DEV_CACHE = 8, a value BATTERY also uses.
     */
    Observable<Process_08_CLEAR_DEV_CACHE> clearDevCache();



    /**
     * Paired with recvInkBoxInfo on the same Process_0D type.
     */
    Observable<Process_0D_CHECK_INK_BOX_INFO> checkInkBoxInfo();

    @Receive
    Observable<Process_0D_CHECK_INK_BOX_INFO> recvInkBoxInfo();


    /**
     * Download codes: 0x10 = DOWNLOAD_BEGIN 16, 0x11 and 0x12 = CONTENT_TIME/NUM 17 and 18, 0x1B =
     * CMD_PAGE_BEGIN 27, 0x1C–0x1E = FILE_BEGIN/DETAIL/END 28–30, and 0x1F = DOWNLOAD_END 31.
     */
    Observable<Process_10_DOWNLOAD_BEGIN> downLoadBegin(DownLoadBegin msgBody);



    /**
     * Takes the base BaseWifiBean rather than a specific bean. Its result type matches
     * COMM_FUNCTION_DOWNLOAD_CONTENT, which is set to -1 at run time.
     */
    Observable<Process_COMM_FUNCTION_DOWNLOAD_CONTENT> downLoad(BaseWifiBean msgBody);

    Observable<Process_12_DOWNLOAD_CONTENT_NUM> downLoadNum(NumBean msgBody);

    Observable<Process_11_DOWNLOAD_CONTENT_TIME> downLoadTime(TimeBean msgBody);


    Observable<Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN> downLoadFileBegin(FileBeginBean msgBody);

    Observable<Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL> downLoadFileDetail(FileDetailBean msgBody);

    /**
     * Takes no body, unlike the file begin and detail calls.
     */
    Observable<Process_1E_DOWNLOAD_CONTENT_FILE_END> downLoadFileEnd();

    Observable<Process_1B_PAGE_BEGIN> downloadPageBegin(PageBeginBean msgBody);

    /**
     * Its reply uses code 0x1F. The separate 0xA4 result arrives through recvDownLoadEndResult.
     */
    Observable<Process_1F_DOWNLOAD_END> downLoadEnd(DownLoadEnd msgBody);


    /**
     * 通知网络状态
     */
    Observable<Process_A3_NOTIFY_WIFI_STATE> notifyWifiState(WifiStateBean msgBody);

    /**
     * Receive method for COMM_FUNCTION_DOWNLOAD_END_RESULT (0xA4).
     */
    @Receive
    Observable<Process_A4_DOWNLOAD_END_RESULT> recvDownLoadEndResult();

    /**
     * 设置网络
     */
    Observable<Process_A1_SETUP_NET> setupNet(SetupNetBean msgBody);

    /**
     * setupNet sends 0xA1, and its result comes back under its own code, 0xA2, on this method.
     */
    @Receive
    Observable<Process_A2_SETUP_NET_RESULT> recvSetupNetResult();

    /**
     * 版本信息
     */
    Observable<Process_A7_CHECK_VERSION_INFO> checkVersionInfo();

    /**
     * Shares the Process_A7 type with checkVersionInfo.
     */
    @Receive
    Observable<Process_A7_CHECK_VERSION_INFO> recvVersionInfo();


    /**
     * 0x32 = COMM_FUNCTION_ACTIVATE.
     */
    Observable<Process_32_ACTIVATE> activateDev(ActivateBean msgBody);


    /**
     * 0x33 = CMD_CLEAR_ENC (51).
     */
    Observable<Process_33_CLEAR_ENC> clearEnc();

    Observable<Process_A0_CHECK_CONNECTION_INFO> checkConnectionInfo();

    /**
     * OTA family 0x20–0x23 = OTA_BEGIN, OTA, OTA_END and OTA_REBOOT (32–35). Begin, data and end
     * take OtaBeginBean, OtaBean and OtaEndBean.
     */
    Observable<Process_20_OTA_BEGIN> otaBeginSend(OtaBeginBean msgBody);

    Observable<Process_21_OTA> otaSend(OtaBean msgBody);

    Observable<Process_22_OTA_END> otaEndSend(OtaEndBean msgBody);


    /**
     * The reboot step takes no body.
     */
    Observable<Process_23_OTA_REBOOT> otaReboot();

    /**
     * Print-data OTA family 0x24–0x26 = CMD_PRINT_DATA_OTA_BEGIN, OTA and END (36–38). It reuses
     * the same three beans but has no reboot method.
     */
    Observable<Process_24_PRINT_DATA_OTA_BEGIN> printDataOtaBeginSend(OtaBeginBean msgBody);

    Observable<Process_25_PRINT_DATA_OTA> printDataOtaSend(OtaBean msgBody);

    Observable<Process_26_PRINT_DATA_OTA_END> printDataOtaEndSend(OtaEndBean msgBody);

    /**
     * 0x09 = COMM_FUNCTION_RECV_PRINT_STATUS. This interface declares only the Receive form, with
     * no request counterpart.
     */
    @Receive
    Observable<Process_09_RECV_PRINT_STATUS> recvPrintStatus();

    /**
     * Main-board OTA family 0xB0–0xB3, with the same bean types as the other two OTA families.
     */
    Observable<Process_B0_MAIN_BOARD_OTA_BEGIN> mainBoardOtaBeginSend(OtaBeginBean msgBody);

    Observable<Process_B1_MAIN_BOARD_OTA> mainBoardOtaSend(OtaBean msgBody);

    Observable<Process_B2_MAIN_BOARD_OTA_END> mainBoardOtaEndSend(OtaEndBean msgBody);


    Observable<Process_B3_MAIN_BOARD_OTA_REBOOT> mainBoardOtaReboot();

    /**
     * 0xF0 speed test, carrying a SpeedTestBean body.
     */
    Observable<Process_F0_SPEED_TEST> speedTest(SpeedTestBean msgBody);


    /**
     * Only setPhoneName carries this annotation here. Its default of 2 equals
     * PRINT_CONST.RETRY_TIMES, but the two are separate values, and changing one leaves the other
     * as it is.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface RetryStrategy {
        /**
         * @return 重试次数
         */
        int value() default 2;

        /**
         * @return 重复请求超时自动断开重连
         */
        boolean closeConnectWhenNoResponse() default true;
    }

    /**
     * Marker with no members. Every method that carries it is parameterless and typed by the
     * command it yields.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Receive {
    }

    /**
     * 使用该注解标注的请求不需要等待应答
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface NoWaitResult {
    }

}
