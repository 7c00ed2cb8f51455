/*
 * Drives a debug screen that tests printer links: it repeats speed-test round trips over the
 * channel picked by a radio button, polls device and phone Wi-Fi signal strength every two
 * seconds, and loops connection-info queries over both channels. Each of the three buttons toggles
 * its own RxJava subscription, held in a private Disposable field. Pressing a button while its
 * subscription is live disposes that subscription instead of starting another. Results reach the
 * layout through bound observable fields, and each run hands its busy flag to attachLoadingState.
 * onCleared disposes anything still running.
 */
package com.valtetor.v3.ui.debug

import android.app.Application
import android.net.wifi.WifiManager
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import cn.selrora.log.AsyncDiskLogger
import cn.selrora.log.L
import cn.selrora.log.TaggedLogger

import com.valtetor.printer.R
import com.valtetor.v2code.App
import com.valtetor.v2code.activity.V3MainActivity
import com.valtetor.v2code.utils.ktx.attachLoadingState
import com.valtetor.v2code.utils.ktx.subscribeOrLog
import com.valtetor.v2code.utils.ktx.subscribeOrToast
import com.valtetor.v2code.utils.ktx.toFixed
import com.valtetor.v3.ui.base.BaseViewModel
import com.selmedex.wifilib.comm.Bean.SpeedTestBean
import com.selmedex.wifilib.comm.IPrinter
import com.selmedex.wifilib.comm.IPrinterHelper
import com.selmedex.wifilib.comm.processer.Process_F0_SPEED_TEST

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.concurrent.TimeUnit

class SpeedTestVm: BaseViewModel() {
    companion object {
        private val logger: TaggedLogger = L.withTag("SpeedTestFragment")
    }

    val byteCountPerPacket: ObservableInt = ObservableInt(1024)
    val packetCount: ObservableInt = ObservableInt(1000)
    /**
     * Holds a view id. getSelectedPrinter maps radio_ble and radio_wifi to a channel's
     * asyncPrinter and throws for any other id, naming the resource in the message.
     */
    val checkButtonId = ObservableInt(R.id.radio_wifi)
    val info = ObservableField(
        IPrinterHelper.getChannel().toString() + "\n" + App.bleChannel
    )
    val rssiInfo = ObservableField("")
    val doing = ObservableBoolean(false)
    val refreshRssiDoing = ObservableBoolean(false)
    val testDoing = ObservableBoolean(false)
    private var sendDisposable: Disposable? = null
    private var refreshRssiDisposable: Disposable? = null
    private var testDisposable: Disposable? = null

    /**
     * Shares the file of the first AsyncDiskLogger among L.children. If no such logger exists, the
     * click does nothing.
     */
    fun onSendLogClick(v: View) {
        val logger = L.children.firstOrNull {
            it is AsyncDiskLogger
        } as? AsyncDiskLogger
        if (logger != null) {
            LogFragment.sendFile(
                v.context,
                logger.logger.file
            )
        }
    }

    private fun getSelectedPrinter(): IPrinter {
        return when (checkButtonId.get()) {
            R.id.radio_ble -> App.bleChannel.asyncPrinter
            R.id.radio_wifi -> IPrinterHelper.getChannel().asyncPrinter
            else -> throw IllegalStateException("checkButtonId: ${getApplication<Application>().resources.getResourceName(checkButtonId.get())}")
        }
    }

    fun onSendClick(v: View) {
        if (sendDisposable?.isDisposed == false) {
            sendDisposable?.dispose()
            sendDisposable = null
            return
        }

        val printer = getSelectedPrinter()
        val size = byteCountPerPacket.get()
        val count = packetCount.get().toLong()
        var index = 0
        var success = 0
        info.set("")
        // Rounds that fail produce this instance. They still advance index, but they count as a
        // success only when the emitted item differs from it.
        val defaultValue = Process_F0_SPEED_TEST()

        val startMillis = System.currentTimeMillis()
        // defer builds a new random one-byte payload on each subscription, so every repetition
        // sends fresh data.
        val source = Observable.defer {
            val data = SpeedTestBean(((Math.random() * 255).toInt()).toByte(), size)
            printer.speedTest(data).flatMap {
                // A reply is accepted if the legacy success flag is set or the echoed bean equals
                // the one sent. Otherwise the round fails with an IOException.
                if (it.result.isLegacySuccess || it.result == data) {
                    Observable.just(it)
                } else {
                    Observable.error(IOException("响应和请求不同: $data != ${it.result}"))
                }
            }
        }.onErrorReturn {
            // The error becomes defaultValue, so one failed round does not end the run.
            // repeat(count) then resubscribes, for count rounds in total.
            if (logger.isLoggable(Log.WARN, null)) {
                logger.performLog(Log.WARN, null, it, "onErrorReturn: index=$index, e=$it")
            }
            defaultValue
        }.onErrorReturnItem(
            defaultValue
        ).repeat(count)

        sendDisposable = source.attachLoadingState(doing).subscribeOrToast {
            index++
            if (it != defaultValue) {
                success++
            }
            // Example: size 1024, 500 successes and 10 s elapsed give 500*1024/10.0 = 51200.0 B/s.
            // At index 1000, the success rate is 500*100/1000 = 50.0%.
            val s = """
                        Progress: $index/$count
                        Speed: ${(success * size / ((System.currentTimeMillis() - startMillis) / 1000.0f)).toFixed(1)} B/s
                        Success: $success (${(success * 100.0f) / index}%)
                    """.trimIndent()
            if (logger.isLoggable(Log.INFO, null)) {
                logger.performLog(Log.INFO, null, null, s.lines().joinToString())
            }
            info.set(s)
        }
    }

    fun onGoHomeClick(v: View) {
        V3MainActivity.start(v.context, true)
    }

    /**
     * Toggles like onSendClick, but this branch does not reset the field to null.
     */
    fun onRefreshRssiClick(v: View) {
        if (refreshRssiDisposable?.isDisposed == false) {
            refreshRssiDisposable?.dispose()
            return
        }

        val wifiManager = ContextCompat.getSystemService(
            getApplication<Application>().applicationContext,
            WifiManager::class.java
        )!!
        // Reads the device-side RSSI from the selected printer's connection info.
        val devObservable = getSelectedPrinter().checkConnectionInfo().map {
            it.result.wifiRssi
        }
        val appObservable = Observable.fromCallable {
            wifiManager.connectionInfo.rssi
        }
        // combineLatest pairs the device and phone RSSI into one line. After both sources
        // complete, repeatWhen resubscribes them 2 s later, so the line refreshes until it is
        // disposed or an error arrives.
        val observable =
            Observable
                .combineLatest(
                    devObservable,
                    appObservable
                ) { t1, t2 ->
                    "dev:$t1, app:$t2"
                }.repeatWhen {
                    it.delay(2, TimeUnit.SECONDS)
                }
        // Clears the previous reading at the start of every run.
        refreshRssiDisposable = observable.attachLoadingState(refreshRssiDoing).doOnSubscribe {
            rssiInfo.set("")
        }.subscribeOrToast {
            rssiInfo.set(it)
        }
    }

    fun onTestClick(v: View) {
        if (testDisposable?.isDisposed == false) {
            testDisposable?.dispose()
            testDisposable = null
            return
        }

        // Queries BLE first, then Wi-Fi, each delayed 200 ms. The loop repeats without end until
        // disposed. Results are only written to the log at DEBUG level.
        val source = Observable
            .concat(
                App.bleChannel.asyncPrinter.checkConnectionInfo().delay(
                    200,
                    TimeUnit.MILLISECONDS
                ),
                IPrinterHelper.getChannel().asyncPrinter.checkConnectionInfo().delay(
                    200,
                    TimeUnit.MILLISECONDS
                )
            )
            .repeat()
        testDisposable =
            source.attachLoadingState(testDoing).subscribeOrLog {
                val result = it.result
                if (logger.isLoggable(Log.DEBUG, null)) {
                    logger.performLog(Log.DEBUG, null, null, result.toString())
                }
            }
    }

    /**
     * Disposes any run still live, so no stream keeps writing to the fields after the view model
     * is gone.
     */
    override fun onCleared() {
        super.onCleared()
        if (sendDisposable?.isDisposed == false) {
            sendDisposable?.dispose()
        }
        if (refreshRssiDisposable?.isDisposed == false) {
            refreshRssiDisposable?.dispose()
        }
        if (testDisposable?.isDisposed == false) {
            testDisposable?.dispose()
        }
    }
}
