/*
 * Main-board variant of DevOta. It sends each of the three OTA steps (begin, data and end) through
 * the main-board calls on IPrinterHelper's shared instance, and keeps the base class's lookup of
 * the newest version file unchanged. Each override only returns the helper's Observable, so the
 * transfer happens when that Observable is subscribed to.
 */
package com.valtetor.v3.data.ota

import com.valtetor.v3.data.config.DevOtaFileParser
import com.valtetor.v3.data.config.VersionFile
import com.selmedex.wifilib.comm.Bean.OtaBean
import com.selmedex.wifilib.comm.Bean.OtaBeginBean
import com.selmedex.wifilib.comm.Bean.OtaEndBean
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.processer.Process_20_OTA_BEGIN
import com.selmedex.wifilib.comm.processer.Process_21_OTA
import com.selmedex.wifilib.comm.processer.Process_22_OTA_END
import com.selmedex.wifilib.comm.processer.Process_B0_MAIN_BOARD_OTA_BEGIN
import com.selmedex.wifilib.comm.processer.Process_B1_MAIN_BOARD_OTA
import com.selmedex.wifilib.comm.processer.Process_B2_MAIN_BOARD_OTA_END

import io.reactivex.Observable

class MainBoardOta(otaFileParser: DevOtaFileParser, forceUpdateFileName: String)
    : DevOta(otaFileParser, forceUpdateFileName) {

    /**
     * Delegates unchanged to the base lookup for the given device code.
     */
    override fun performFindLatestOtaFile(devCode: Int): VersionFile? =
        super.performFindLatestOtaFile(devCode)

    /**
     * The out projection lets the helper return an Observable of a more specific processor type
     * than Process_20_OTA_BEGIN.
     */
    override fun otaBeginSend(beginBean: OtaBeginBean): Observable<out Process_20_OTA_BEGIN> =
        IPrinterHelper.get().mainBoardOtaBeginSend(beginBean)

    override fun otaSend(bean: OtaBean): Observable<out Process_21_OTA> =
        IPrinterHelper.get().mainBoardOtaSend(bean)

    override fun otaEndSend(endBean: OtaEndBean): Observable<out Process_22_OTA_END> =
        IPrinterHelper.get().mainBoardOtaEndSend(endBean)

}
