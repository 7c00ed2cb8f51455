/*
 * Stands in for a printer connection by implementing IPrinter with canned replies for the download
 * handshake and an UnsupportedOperationException for every other operation. Six methods answer:
 * downLoadBegin and downLoadFileEnd build their reply at call time, while downloadPageBegin,
 * downLoadFileBegin, downLoadFileDetail and downLoadEnd build it when subscribed. Two fields carry
 * state between these calls. downloadPageBegin records the task id, downLoadFileBegin records the
 * latest line index, and downLoadEnd clears both, so a repeated page begin for the same task
 * reports where to resume. Callers reach the mock through the companion, either as the plain
 * syncPrinter or as the proxied instance that subscribes on the Android main thread.
 */
package com.valtetor.v3.data.mock

import com.selmedex.wifilib.comm.Bean.ActivateBean
import com.selmedex.wifilib.comm.Bean.BaseWifiBean
import com.selmedex.wifilib.comm.Bean.DownLoadBegin
import com.selmedex.wifilib.comm.Bean.DownLoadEnd
import com.selmedex.wifilib.comm.Bean.FileBeginBean
import com.selmedex.wifilib.comm.Bean.FileDetailBean
import com.selmedex.wifilib.comm.Bean.NumBean
import com.selmedex.wifilib.comm.Bean.OtaBean
import com.selmedex.wifilib.comm.Bean.OtaBeginBean
import com.selmedex.wifilib.comm.Bean.OtaEndBean
import com.selmedex.wifilib.comm.Bean.PageBeginBean
import com.selmedex.wifilib.comm.Bean.PageBeginResultBean
import com.selmedex.wifilib.comm.Bean.PhoneNameBean
import com.selmedex.wifilib.comm.Bean.PrintParams
import com.selmedex.wifilib.comm.Bean.SetupNetBean
import com.selmedex.wifilib.comm.Bean.SpeedTestBean
import com.selmedex.wifilib.comm.Bean.SystemTimeBean
import com.selmedex.wifilib.comm.Bean.TimeBean
import com.selmedex.wifilib.comm.Bean.WifiStateBean
import com.selmedex.wifilib.comm.IPrinter
import com.selmedex.wifilib.comm.processer.Process_01_SETTINH_TIME
import com.selmedex.wifilib.comm.processer.Process_02_CHECK_TIME
import com.selmedex.wifilib.comm.processer.Process_05_SETTING_PRINT_PARAMS
import com.selmedex.wifilib.comm.processer.Process_06_CHECK_PRINT_PARAMS
import com.selmedex.wifilib.comm.processer.Process_07_CHECK_DEV_STATUS
import com.selmedex.wifilib.comm.processer.Process_08_CLEAR_DEV_CACHE
import com.selmedex.wifilib.comm.processer.Process_09_RECV_PRINT_STATUS
import com.selmedex.wifilib.comm.processer.Process_0D_CHECK_INK_BOX_INFO
import com.selmedex.wifilib.comm.processer.Process_10_DOWNLOAD_BEGIN
import com.selmedex.wifilib.comm.processer.Process_11_DOWNLOAD_CONTENT_TIME
import com.selmedex.wifilib.comm.processer.Process_12_DOWNLOAD_CONTENT_NUM
import com.selmedex.wifilib.comm.processer.Process_1B_PAGE_BEGIN
import com.selmedex.wifilib.comm.processer.Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN
import com.selmedex.wifilib.comm.processer.Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL
import com.selmedex.wifilib.comm.processer.Process_1E_DOWNLOAD_CONTENT_FILE_END
import com.selmedex.wifilib.comm.processer.Process_1F_DOWNLOAD_END
import com.selmedex.wifilib.comm.processer.Process_20_OTA_BEGIN
import com.selmedex.wifilib.comm.processer.Process_21_OTA
import com.selmedex.wifilib.comm.processer.Process_22_OTA_END
import com.selmedex.wifilib.comm.processer.Process_23_OTA_REBOOT
import com.selmedex.wifilib.comm.processer.Process_24_PRINT_DATA_OTA_BEGIN
import com.selmedex.wifilib.comm.processer.Process_25_PRINT_DATA_OTA
import com.selmedex.wifilib.comm.processer.Process_26_PRINT_DATA_OTA_END
import com.selmedex.wifilib.comm.processer.Process_30_CHECK_DEV_SN
import com.selmedex.wifilib.comm.processer.Process_32_ACTIVATE
import com.selmedex.wifilib.comm.processer.Process_33_CLEAR_ENC
import com.selmedex.wifilib.comm.processer.Process_A0_CHECK_CONNECTION_INFO
import com.selmedex.wifilib.comm.processer.Process_A1_SETUP_NET
import com.selmedex.wifilib.comm.processer.Process_A2_SETUP_NET_RESULT
import com.selmedex.wifilib.comm.processer.Process_A3_NOTIFY_WIFI_STATE
import com.selmedex.wifilib.comm.processer.Process_A4_DOWNLOAD_END_RESULT
import com.selmedex.wifilib.comm.processer.Process_A5_SET_PHONE_NAME
import com.selmedex.wifilib.comm.processer.Process_A7_CHECK_VERSION_INFO
import com.selmedex.wifilib.comm.processer.Process_B0_MAIN_BOARD_OTA_BEGIN
import com.selmedex.wifilib.comm.processer.Process_B1_MAIN_BOARD_OTA
import com.selmedex.wifilib.comm.processer.Process_B2_MAIN_BOARD_OTA_END
import com.selmedex.wifilib.comm.processer.Process_B3_MAIN_BOARD_OTA_REBOOT
import com.selmedex.wifilib.comm.processer.Process_COMM_FUNCTION_DOWNLOAD_CONTENT
import com.selmedex.wifilib.comm.processer.Process_F0_SPEED_TEST
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.reflect.Proxy

/**
 * The constructor is private, so the companion's lazy syncPrinter is the only object built here.
 * The proxied instance forwards to that same object, so both accessors share one pair of state
 * fields.
 */
class MockPrinter private constructor(): IPrinter {

    /**
     * Task id of the page most recently begun. It is null before any page begin and after
     * downLoadEnd, and it is compared with the next page's id to choose between resuming and
     * starting over.
     */
    private var currentTaskId: Int? = null
    /**
     * Line index from the most recent downLoadFileBegin. downloadPageBegin adds one to it when
     * resuming, and downLoadEnd resets it to 0.
     */
    private var currentLineIndex = 0


    /**
     * Like every unsupported operation below, this throws as soon as it is called, before any
     * Observable exists, so the exception does not reach a subscriber's onError handler.
     */
    override fun checkDevStatus(): Observable<Process_07_CHECK_DEV_STATUS> {
        throw UnsupportedOperationException()
    }

    override fun checkTime(): Observable<Process_02_CHECK_TIME> {
        throw UnsupportedOperationException()
    }

    override fun checkPrintParams(): Observable<Process_06_CHECK_PRINT_PARAMS> {
        throw UnsupportedOperationException()
    }

    override fun recvPrintStatus(): Observable<Process_09_RECV_PRINT_STATUS> {
        throw UnsupportedOperationException()
    }

    override fun recvSetupNetResult(): Observable<Process_A2_SETUP_NET_RESULT> {
        throw UnsupportedOperationException()
    }

    /**
     * Observable.just builds the reply at call time. The request is ignored and no state changes.
     */
    override fun downLoadBegin(downLoadBegin: DownLoadBegin?): Observable<Process_10_DOWNLOAD_BEGIN> {
        return Observable.just(Process_10_DOWNLOAD_BEGIN())
    }

    /**
     * Emits an empty end-of-file reply. The line index stays as downLoadFileBegin left it, and a
     * later page begin for the same task resumes from there.
     */
    override fun downLoadFileEnd(): Observable<Process_1E_DOWNLOAD_CONTENT_FILE_END> {
        return Observable.just(Process_1E_DOWNLOAD_CONTENT_FILE_END())
    }

    /**
     * fromCallable defers the work, so the task id is recorded and the start index computed only
     * when the Observable is subscribed, and again on each further subscription.
     */
    override fun downloadPageBegin(pageBeginBean: PageBeginBean): Observable<Process_1B_PAGE_BEGIN> {
        return Observable.fromCallable {
            val process = Process_1B_PAGE_BEGIN()
            // Kept before it is overwritten so the new task can be compared with the previous one.
            val oldTaskId = currentTaskId
            currentTaskId = pageBeginBean.taskId
            process.result = PageBeginResultBean().apply {

                // Both remaining-space counts are the largest Int, so this reply never reports a
                // shortage of space.
                remainderSpaceByteCount = Integer.MAX_VALUE
                remainderSpaceLineCount = Integer.MAX_VALUE
                // Same task again: resume after the last line received
                startLineIndex = if (currentTaskId == oldTaskId) {
                    // Example: task 7 last sent a file at line index 4 through downLoadFileBegin,
                    // so a second page begin for task 7 gets startLineIndex 5.
                    currentLineIndex + 1
                }else {
                    // Any other id starts over; for example, task 8 arriving after task 7 gets 0.
                    0
                }
            }
            return@fromCallable process
        }

    }

    override fun downLoadEnd(downLoadEnd: DownLoadEnd?): Observable<Process_1F_DOWNLOAD_END> {
        return Observable.fromCallable {
            currentTaskId = null
            currentLineIndex = 0
            Process_1F_DOWNLOAD_END()
        }
    }

    /**
     * Accepts each file detail without reading it and without touching the resume state.
     */
    override fun downLoadFileDetail(fileDetailBean: FileDetailBean?): Observable<Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL> {
        return Observable.fromCallable {
            return@fromCallable Process_1D_DOWNLOAD_CONTENT_FILE_DETAIL()
        }
    }

    /**
     * Because of fromCallable, the line index is stored only when the returned Observable is
     * subscribed. A call whose Observable is never subscribed leaves the resume state unchanged.
     */
    override fun downLoadFileBegin(fileBeginBean: FileBeginBean): Observable<Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN> {
        return Observable.fromCallable {
            // The index is overwritten each time rather than kept at its highest value, so a lower
            // index sent later moves the resume point back.
            currentLineIndex = fileBeginBean.lineIndex
            return@fromCallable Process_1C_DOWNLOAD_CONTENT_FILE_BEGIN()
        }
    }


    /**
     * Firmware reboot is unsupported, like the OTA begin, send and end calls further down.
     */
    override fun otaReboot(): Observable<Process_23_OTA_REBOOT> {
        throw UnsupportedOperationException()
    }

    /**
     * The generic download path is unsupported; only the specific download calls above reply.
     */
    override fun downLoad(msgBody: BaseWifiBean?): Observable<Process_COMM_FUNCTION_DOWNLOAD_CONTENT> {
        throw UnsupportedOperationException()
    }

    override fun recvDevStatus(): Observable<Process_07_CHECK_DEV_STATUS> {
        throw UnsupportedOperationException()
    }

    override fun checkConnectionInfo(): Observable<Process_A0_CHECK_CONNECTION_INFO> {
        throw UnsupportedOperationException()
    }

    override fun setupNet(setupNetBean: SetupNetBean?): Observable<Process_A1_SETUP_NET> {
        throw UnsupportedOperationException()
    }

    /**
     * Main-board firmware transfer (begin, send, end and reboot) throws as well.
     */
    override fun mainBoardOtaSend(otaBean: OtaBean?): Observable<Process_B1_MAIN_BOARD_OTA> {
        throw UnsupportedOperationException()
    }

    override fun mainBoardOtaBeginSend(otaBean: OtaBeginBean?): Observable<Process_B0_MAIN_BOARD_OTA_BEGIN> {
        throw UnsupportedOperationException()
    }

    override fun mainBoardOtaEndSend(otaBean: OtaEndBean?): Observable<Process_B2_MAIN_BOARD_OTA_END> {
        throw UnsupportedOperationException()
    }

    override fun mainBoardOtaReboot(): Observable<Process_B3_MAIN_BOARD_OTA_REBOOT> {
        throw UnsupportedOperationException()
    }

    override fun checkVersionInfo(): Observable<Process_A7_CHECK_VERSION_INFO> {
        throw UnsupportedOperationException()
    }

    override fun recvVersionInfo(): Observable<Process_A7_CHECK_VERSION_INFO> {
        throw UnsupportedOperationException()
    }

    override fun activateDev(activateBean: ActivateBean?): Observable<Process_32_ACTIVATE> {
        throw UnsupportedOperationException()
    }

    override fun checkInkBoxInfo(): Observable<Process_0D_CHECK_INK_BOX_INFO> {
        throw UnsupportedOperationException()
    }

    override fun setPhoneName(phoneNameBean: PhoneNameBean?): Observable<Process_A5_SET_PHONE_NAME> {
        throw UnsupportedOperationException()
    }

    override fun notifyWifiState(wifiStateBean: WifiStateBean?): Observable<Process_A3_NOTIFY_WIFI_STATE> {
        throw UnsupportedOperationException()
    }

    override fun recvDownLoadEndResult(): Observable<Process_A4_DOWNLOAD_END_RESULT> {
        throw UnsupportedOperationException()
    }

    override fun recvInkBoxInfo(): Observable<Process_0D_CHECK_INK_BOX_INFO> {
        throw UnsupportedOperationException()
    }

    override fun checkDevSNNoWaitResult(): Observable<Process_30_CHECK_DEV_SN> {
        throw UnsupportedOperationException()
    }

    override fun recvDevSNResult(): Observable<Process_30_CHECK_DEV_SN> {
        throw UnsupportedOperationException()
    }

    override fun otaBeginSend(otaBean: OtaBeginBean?): Observable<Process_20_OTA_BEGIN> {
        throw UnsupportedOperationException()
    }

    override fun otaSend(otaBean: OtaBean?): Observable<Process_21_OTA> {
        throw UnsupportedOperationException()
    }

    override fun otaEndSend(otaBean: OtaEndBean?): Observable<Process_22_OTA_END> {
        throw UnsupportedOperationException()
    }

    override fun printDataOtaBeginSend(otaBean: OtaBeginBean?): Observable<Process_24_PRINT_DATA_OTA_BEGIN> {
        throw UnsupportedOperationException()
    }

    override fun printDataOtaSend(otaBean: OtaBean?): Observable<Process_25_PRINT_DATA_OTA> {
        throw UnsupportedOperationException()
    }

    override fun printDataOtaEndSend(otaBean: OtaEndBean?): Observable<Process_26_PRINT_DATA_OTA_END> {
        throw UnsupportedOperationException()
    }

    /**
     * Device setting writes, such as time and print parameters, throw like the rest.
     */
    override fun setTime(systemTimeBean: SystemTimeBean?): Observable<Process_01_SETTINH_TIME> {
        throw UnsupportedOperationException()
    }

    override fun setPrintParams(printParams: PrintParams?): Observable<Process_05_SETTING_PRINT_PARAMS> {
        throw UnsupportedOperationException()
    }

    override fun clearDevCache(): Observable<Process_08_CLEAR_DEV_CACHE> {
        throw UnsupportedOperationException()
    }

    override fun checkDevSN(): Observable<Process_30_CHECK_DEV_SN> {
        throw UnsupportedOperationException()
    }

    override fun speedTest(speedTestBean: SpeedTestBean?): Observable<Process_F0_SPEED_TEST> {
        throw UnsupportedOperationException()
    }

    override fun clearEnc(): Observable<Process_33_CLEAR_ENC> {
        throw UnsupportedOperationException()
    }

    /**
     * Number and time content downloads are unsupported too, so only downLoadFileBegin moves the
     * line index.
     */
    override fun downLoadNum(numBean: NumBean?): Observable<Process_12_DOWNLOAD_CONTENT_NUM> {
        throw UnsupportedOperationException()
    }

    override fun downLoadTime(timeBean: TimeBean?): Observable<Process_11_DOWNLOAD_CONTENT_TIME> {
        throw UnsupportedOperationException()
    }



    /**
     * Both accessors are lazy, so the mock and its proxy are built on first use and then reused.
     */
    companion object {

        /**
         * Direct handle whose deferred Observables run on whichever thread subscribes, unless the
         * caller picks a scheduler.
         */
        val syncPrinter by lazy {
            MockPrinter()
        }

        // Forwards every call to syncPrinter and subscribes the returned Observable on the main thread
        val instance by lazy {
            // A call with no arguments reaches the handler with a null argument array, which is
            // replaced by an empty one before spreading. A result that is not an Observable comes
            // back as null. Because subscription happens on the main thread, the deferred
            // callables above update the shared fields on that thread.
            Proxy.newProxyInstance(IPrinter::class.java.classLoader, arrayOf(IPrinter::class.java)) { o, method, objects ->
                return@newProxyInstance (method.invoke(syncPrinter, *objects ?: arrayOf())as? Observable<*>)
                    ?.subscribeOn(AndroidSchedulers.mainThread())
            } as IPrinter
        }
    }

}
