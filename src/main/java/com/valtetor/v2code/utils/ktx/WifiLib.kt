/*
 * Extension helpers around a Wi-Fi printer library. They add destructuring operators for download
 * and process beans, Wi-Fi band checks and SSID cleanup, bean copying and conversion, and Rx
 * wrappers around IPrinter calls. The two Rx wrappers chain IPrinter observables and run their
 * timers on the Android main-thread scheduler. PhoneNameBean fills an 11-byte FifoByteBuffer
 * through writeUtf8Limited, so long names are cut on whole-character boundaries.
 */
package com.valtetor.v2code.utils.ktx

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.util.Log

import cn.selrora.log.L

import com.valtetor.v2code.entity.DownloadFileBean
import com.valtetor.v2code.utils.RxUtil
import com.valtetor.v3.data.config.VersionFile
import com.valtetor.v3.data.pref.ConnectionConfig
import com.selmedex.wifilib.comm.Bean.BaseWifiBean
import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean
import com.selmedex.wifilib.comm.Bean.DevStatusBean
import com.selmedex.wifilib.comm.Bean.DownLoadEnd
import com.selmedex.wifilib.comm.Bean.FileBeginBean
import com.selmedex.wifilib.comm.Bean.FileDetailBean
import com.selmedex.wifilib.comm.Bean.PhoneNameBean
import com.selmedex.wifilib.comm.Bean.VersionInfoBean
import com.selmedex.wifilib.comm.IPrinter
import com.selmedex.wifilib.comm.ProcessPub
import com.selmedex.wifilib.comm.WifiModuleContext
import com.selmedex.wifilib.comm.processer.Process_1F_DOWNLOAD_END
import com.selmedex.wifilib.comm.processer.Process_A0_CHECK_CONNECTION_INFO
import com.selmedex.wifilib.comm.util.FifoByteBuffer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

operator fun DownloadFileBean.component1(): FileBeginBean = this.fileBeginBean

operator fun DownloadFileBean.component2(): List<FileDetailBean> = this.fileDetailBean

operator fun DownloadFileBean.component3() = this.isAllZero

operator fun <U : BaseWifiBean, D : BaseWifiBean> ProcessPub<U, D>.component1() = this.result

/**
 * Frequency is in MHz and both ends of the range are included, so 2412 counts as 2.4 GHz and 2500
 * does not.
 */
fun WifiInfo.is24GHz() = frequency in 2401..2499

fun WifiInfo.is5GHz() = frequency in 4901..5899

val WifiInfo.normalizedSsid: String
    get() = ssid.let {
        // Android reports this placeholder when the SSID can't be read, and it is mapped to an
        // empty string.
        if(it == "<unknown ssid>"){
            ""
        }else{
            // Android wraps UTF-8 SSIDs in double quotes, so "\"Home\"" becomes Home. The length
            // check stops a lone quote character from reaching substring with a reversed range,
            // which would throw.
            if(it.length >= 2 && it.first() == '"' && it.last() == '"'){
                it.substring(1 until it.length - 1)
            }else{
                it
            }
        }
    }

/**
 * A null connectionInfo yields an empty string.
 */
val WifiManager.normalizedSsid: String
    get() = connectionInfo?.normalizedSsid ?: ""

/**
 * Each non-null file replaces the name and code of its own board, while wifiName is always copied
 * from the receiver.
 */
fun VersionInfoBean.clone(printerBoardFile: VersionFile? = null, mainBoardFile: VersionFile? = null): VersionInfoBean = VersionInfoBean().let {
    it.mainBoardName = mainBoardFile?.name ?: this.mainBoardName
    it.mainBoardCode = mainBoardFile?.code ?: this.mainBoardCode
    it.printerBoardName = printerBoardFile?.name ?: this.printerBoardName
    it.printerBoardCode = printerBoardFile?.code ?: this.printerBoardCode
    it.wifiName = this.wifiName
    it
}

fun ConnectionInfoBean.toConnectionConfig(): ConnectionConfig =
    ConnectionConfig(
        host = ip,
        port = port,
        btMac = btMac
    )

@JvmOverloads
fun IPrinter.downloadEndCompat(dev: DevStatusBean, endBean: DownLoadEnd, lineCount: Int = 1): Observable<Process_1F_DOWNLOAD_END> =
    if(dev.className != "2.0"){
        downLoadEnd(endBean)
    }else{
        downLoadEnd(endBean).flatMap { result ->
            recvDownLoadEndResult().take(1)
                .timeout(19 + lineCount.toLong(), TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .cast(Any::class.java)
                .onErrorResumeNext { e: Throwable ->
                    if(e is TimeoutException){
                        val logger = WifiModuleContext.LOGGER
                        if(logger.isLoggable(Log.WARN, null)){
                            logger.performLog(Log.WARN, null, null, "等待A4超时, 依然算发送打印数据成功")
                        }
                        RxUtil.trigger()
                    }else{
                        Observable.error(e)
                    }
                }.map {
                    // The received value is discarded and the original downLoadEnd result is
                    // emitted instead.
                    result
                }
        }
    }

fun IPrinter.checkConnectionInfoRetryWhenIpInvalid(retryTimes: Int = 3): Observable<Process_A0_CHECK_CONNECTION_INFO> =
    checkConnectionInfo().flatMap {
        if(it.result.ip == "0.0.0.0" && retryTimes > 0){
            L.d { "checkConnectionInfoRetryWhenIpInvalid: ip地址无效, 延时重试($retryTimes), ${it.result}" }
            Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .flatMap {
                    checkConnectionInfoRetryWhenIpInvalid(retryTimes - 1)
                }
        }else{
            Observable.just(it)
        }
    }

fun PhoneNameBean(phoneName: String): PhoneNameBean =
    FifoByteBuffer(11).run {
        writeUtf8Limited(phoneName, capacity)
        PhoneNameBean(internalArray())
    }

// Writes at most [limit] UTF-8 bytes of [str], never splitting a character or surrogate pair.
fun FifoByteBuffer.writeUtf8Limited(str: String, limit: Int){
    var _str = str
    var _limit = limit
    // Characters past limit can never fit, because each char encodes to at least one UTF-8 byte.
    if(_str.length > _limit){
        _str = _str.substringPreventBreakCodePoint(0, _limit)
    }
    val bytes = _str.toByteArray()
    // If the whole string fits, it is written in one step.
    if(bytes.size <= _limit){
        writeByteArray(bytes)
        return
    }

    // Otherwise the code writes one character, or one surrogate pair, at a time and stops at the
    // first one that doesn't fit the remaining budget. With limit 4 and "aé中", a (1 byte) leaves
    // 3, é (2 bytes) leaves 1, and 中 (3 bytes) doesn't fit, so 3 bytes are written.
    var i = 0
    while (i < _str.length){
        var next = i + 1
        // A valid surrogate pair is encoded together as one 4-byte code point.
        val w = if(_str[i].isHighSurrogate() && i+1 < _str.length){
            if(_str[i+1].isLowSurrogate()){
                next++
                _str.substring(i, i+2)
                    .toByteArray()
                    .run {
                        if(size > _limit){
                            // This return leaves writeUtf8Limited itself, not just the run block,
                            // because run is inline.
                            return
                        }

                        writeByteArray(this)

                        size
                    }
            }else{
                _str.substring(i, i+1)
                    .toByteArray()
                    .run {
                        if(size > _limit){
                            return
                        }

                        writeByteArray(this)

                        size
                    }
            }
        }else{
            _str.substring(i, i+1)
                .toByteArray()
                .run {
                    if(size > _limit){
                        return
                    }

                    writeByteArray(this)

                    size
                }
        }

        // The remaining byte budget shrinks by the bytes just written.
        _limit-=w
        i = next
    }
}
