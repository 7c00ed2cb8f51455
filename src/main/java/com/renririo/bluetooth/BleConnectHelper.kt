/*
 * Scans over Bluetooth LE for printers and checks the conditions a scan needs, exposing both as
 * RxJava streams. enforcePreconditions gates each scan subscription, and scanInternal throttles
 * scans with a ring buffer of start times shared by all callers. scan adds an error when the
 * adapter turns off, and scanAndWaitScanResult groups, de-duplicates and sorts those results for a
 * list. The transformers insert steps into a caller's chain that ask the user to enable Bluetooth
 * or location through an activity result, or that wait for Bluetooth to turn on.
 */
package com.renririo.bluetooth

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat

import cn.selrora.log.L

import com.valtetor.printer.R
import com.valtetor.util.SystemUtil
import com.valtetor.v2code.App
import com.valtetor.v2code.utils.ktx.logOneLine
import com.valtetor.v2code.utils.ktx.replayLastShare
import com.valtetor.v3.ui.base.OnActivityResultDispatcherOwner
import com.valtetor.v3.ui.base.OnItemClickListener
import com.valtetor.v3.ui.base.StartActivityForResultMethodInterface
import com.valtetor.v3.ui.base.startActivity4Result
import com.valtetor.v3.ui.pairing.ScanResultItem
import com.renririo.util.RxReceivers

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

object BleConnectHelper {
    /**
     * Together with SCAN_COUNT_IN_THRESHOLD, a scan is flagged as too frequent when it starts
     * within this many milliseconds of the fifth-most-recent recorded scan start.
     */
    private const val SCAN_THRESHOLD = 30_000L
    private const val SCAN_COUNT_IN_THRESHOLD = 5
    private const val SCAN_BATCH_MS = 1_500L
    private const val SCAN_TIMEOUT_MS = 10_000L
    /**
     * Ring buffer of recorded scan start times, all 0 at first; its size also serves as the count
     * limit.
     */
    private val scanTimestamps = LongArray(SCAN_COUNT_IN_THRESHOLD)
    /**
     * Points at the oldest slot, which is the next one to be overwritten; it only moves forward
     * when a recorded scan stops.
     */
    private var scanTimestampIndex = 0
    /**
     * Created on first access with the application context and shared by scan,
     * ensureBtEnableOrWait and isBtEnableRx.
     */
    val bluetoothStateShared: Observable<Int> by lazy {
        RxReceivers.observeBluetoothState(App.appContext, true).replayLastShare()
    }

    /**
     * True on API 23 and above, except on Wear devices.
     */
    fun isLocationEnabledRequired4Scan(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SystemUtil.isAndroidWear(context)
    }

    /**
     * 前置条件不符合, 抛异常
     * [BleException] 错误码: -2 不支持蓝牙, -1 蓝牙未打开, -3 缺少定位权限, -4 定位未打开
     */
    @Throws(BleException::class)
    fun enforcePreconditions(context: Context) {
        // The checks run in a fixed order, so only the first failing one is reported; for example,
        // a disabled adapter without location permission gives CODE_BT_DISABLED.
        val bluetoothAdapter =
            BluetoothAdapter.getDefaultAdapter() ?: throw BleException(BleException.CODE_BT_UNSUPPORTED)
        if (!bluetoothAdapter.isEnabled) {
            throw BleException(BleException.CODE_BT_DISABLED)
        }
        // Either location permission is enough; the error is thrown only when both are missing.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw BleException(BleException.CODE_SCAN_NO_PERMISSION)
        }
        if (isLocationEnabledRequired4Scan(context)
            && !SystemUtil.isLocationEnabled(context)) {
            throw BleException(BleException.CODE_SCAN_LOCATION_DISABLED)
        }
    }

    /**
     * 前置条件符合
     */
    fun checkPreconditions(context: Context): Boolean {
        // Only BleException is caught, so any other exception still reaches the caller.
        return try {
            enforcePreconditions(context)
            true
        } catch (err: BleException) {
            false
        }
    }

    /**
     * Wraps around the buffer, so index 4 gives 0.
     */
    @get:VisibleForTesting
    internal val nextScanTimestampIndex: Int
        get() = (scanTimestampIndex + 1) % scanTimestamps.size

    /**
     * @return 成功扫描数据
     * `onError`
     * [BleException]
     */
    fun scan(context: Context): Observable<ScanResult> {
        // An OFF state becomes an error that ends the merged stream, and disposing it stops the
        // underlying scan; all other states add nothing.
        return scanInternal(context)
            .mergeWith(bluetoothStateShared.flatMap { state ->
                if (state == BluetoothAdapter.STATE_OFF) Observable.error(BleException(BleException.CODE_BT_DISABLED)) else Observable.empty<ScanResult>()
            })
    }

    /**
     * Scans for printers and emits, every [SCAN_BATCH_MS], the devices first seen in that time
     * (strongest signal first); when none is found within [SCAN_TIMEOUT_MS], one empty batch.
     * Batches arrive on the main thread; a row's click goes to [onItemClickListener]. Errors as [scan].
     */
    fun scanAndWaitScanResult(
        context: Context = App.appContext,
        onItemClickListener: OnItemClickListener<ScanResultItem>? = null
    ): Observable<List<ScanResultItem>> = Observable.defer {
        // Because this runs inside defer, each subscriber gets its own set, so de-duplication by
        // address spans all batches of one subscription. For example, a batch of A(-60), B(-40),
        // A(-50) keeps the first A and gives [B, A]. The timer emits one empty list after 10 s
        // only if nothing was seen; the stream does not complete on its own.
        val seen = mutableSetOf<String>()
        // One subscription to the scan (a shared one would deliver its error twice, the second
        // undeliverable); both sources run on the main thread, so seen needs no lock.
        scan(context)
            .buffer(SCAN_BATCH_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map { batch -> batch.filter { seen.add(it.device.address) }.sortedByDescending { it.rssi }.map { ScanResultItem.from(it, onItemClickListener) } }
            .filter { it.isNotEmpty() }
            .mergeWith(Observable.timer(SCAN_TIMEOUT_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter { seen.isEmpty() }.map { emptyList<ScanResultItem>() })
    }

    /**
     * `onError`
     * [BleException] 错误码: -2, -1, -3, -4, -11 (扫描太频繁)
     *
     * [ScanCallback.SCAN_FAILED_ALREADY_STARTED]
     * [ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED]
     * [ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED]
     * [ScanCallback.SCAN_FAILED_INTERNAL_ERROR]
     */
    private fun scanInternal(context: Context): Observable<ScanResult> {
        // Preconditions are checked on each subscription, not when the Observable is built.
        // tryOnError is used so that errors raised after disposal are dropped.
        return Observable.create { emitter ->
            try {
                enforcePreconditions(context)
            } catch (err: BleException) {
                emitter.tryOnError(err)
                return@create
            }
            // A missing scanner is reported as CODE_BT_DISABLED.
            val bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner
            if (bluetoothLeScanner == null) {
                emitter.tryOnError(BleException(BleException.CODE_BT_DISABLED))
                return@create
            }
            var reportScanTooFrequentlyDisposable: Disposable? = null
            // Set by the callbacks, so the delayed too-frequent check can skip its error once any
            // result has arrived.
            var isHasResult = false
            var onStopScan: Runnable? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This slot holds the start time recorded five recorded scans back, the oldest in
                // the buffer. With index 0 it reads slot 0, which the scan recorded at index 0 wrote.
                val oldestScanTimestamp = scanTimestamps[scanTimestampIndex]
                val now: Long = SystemClock.elapsedRealtime()
                val scanTimeInterval = now - oldestScanTimestamp
                // Example: recorded starts at 10, 15, 20, 25 and 30 s leave the index on the 10 s
                // slot, and a scan at 35 s gives 25 000 ≤ 30 000. The scan still starts, but it
                // errors after 3 s if no result arrives, and it is not recorded.
                if (scanTimeInterval <= SCAN_THRESHOLD) {
                    L.w { "扫描太频繁: $scanTimeInterval" }
                    reportScanTooFrequentlyDisposable = AndroidSchedulers.mainThread().scheduleDirect({
                        if (!isHasResult) {
                            emitter.tryOnError(BleException(BleException.CODE_SCAN_TOO_FREQUENTLY))
                        }
                    }, 3, TimeUnit.SECONDS)
                } else {
                    // The start time is written only when the scan is cancelled, so a scan that is
                    // still running does not count yet.
                    onStopScan = Runnable {
                        scanTimestamps[scanTimestampIndex] = now
                        scanTimestampIndex = nextScanTimestampIndex
                    }
                }
            }
            val scanCallback = object : ScanCallback() {
                override fun onScanFailed(errorCode: Int) {
                    // The platform's SCAN_FAILED_* value is passed on unchanged as the
                    // BleException code.
                    emitter.tryOnError(BleException(errorCode))
                }

                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    isHasResult = true
                    emitter.onNext(result)
                }

                override fun onBatchScanResults(results: MutableList<ScanResult>) {
                    isHasResult = true
                    for (scanResult in results) {
                        emitter.onNext(scanResult)
                    }
                }
            }

            bluetoothLeScanner.flushPendingScanResults(scanCallback)
            // The filters match a device whose name is any one of the four; the scan uses default
            // settings.
            bluetoothLeScanner.startScan(
                listOf(
                    ScanFilter.Builder().setDeviceName("Renririo_P1").build(),
                    ScanFilter.Builder().setDeviceName("P1").build(),
                    ScanFilter.Builder().setDeviceName("Renririo_S1").build(),
                    ScanFilter.Builder().setDeviceName("Renririo_S1+").build()
                ),
                ScanSettings.Builder().build(),
                scanCallback
            )

            // Runs on dispose or termination. It records the start time, cancels the pending
            // too-frequent check and stops the scan. An IllegalStateException from these calls is
            // only logged, so disposal does not throw.
            emitter.setCancellable {
                try {
                    onStopScan?.run()
                    val disposable = reportScanTooFrequentlyDisposable
                    if (disposable != null && !disposable.isDisposed) {
                        disposable.dispose()
                    }
                    bluetoothLeScanner.stopScan(scanCallback)
                } catch (err: IllegalStateException) {
                    err.logOneLine()
                }
            }
        }
    }

    /**
     * 如果没有打开蓝牙, 则打开. 用户拒绝打开或打开失败则返回error.
     *
     * 注意：此函数可能弹出正显示的activity中
     */
    fun <T, HOST> ensureBtEnableOrError(
        host: HOST,
        appContext: Context = when (host) {
            is Context -> host.applicationContext ?: App.appContext
            else -> App.appContext
        }
    ): ObservableTransformer<T, T> where HOST : OnActivityResultDispatcherOwner, HOST : StartActivityForResultMethodInterface {
        // Each upstream item is checked on its own. While Bluetooth is off, every item launches
        // its own enable request and is held until that request returns.
        return ObservableTransformer { up ->
            up.flatMap { upo ->
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // A missing adapter also leads to the enable request.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                    Observable.just(upo)
                } else {
                    Observable.create { emitter ->
                        host.startActivity4Result(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) { resultCode, _ ->
                            if (resultCode == Activity.RESULT_OK) {
                                emitter.onNext(upo)
                                emitter.onComplete()
                            } else {
                                emitter.tryOnError(BleException(BleException.CODE_BT_DISABLED))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 如果是android6.0以上版本, 打开定位功能. 用户拒绝打开或打开失败则返回error.
     */
    fun <T, HOST> ensureLocationEnable4ScanOrError(
        host: HOST,
        appContext: Context = when (host) {
            is Context -> host.applicationContext ?: App.appContext
            else -> App.appContext
        }
    ): ObservableTransformer<T, T> where HOST : OnActivityResultDispatcherOwner, HOST : StartActivityForResultMethodInterface {
        return ObservableTransformer { up ->
            up.flatMap { upo ->
                if (!isLocationEnabledRequired4Scan(appContext) || SystemUtil.isLocationEnabled(appContext)) {
                    Observable.just(upo)
                } else {
                    Observable.create { emitter ->
                        Toast.makeText(appContext, R.string.msg_please_manual_open_location_function, Toast.LENGTH_SHORT)
                            .show()
                        // The result code is ignored, and the location state is checked again once
                        // the settings screen returns.
                        host.startActivity4Result(
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        ) { _, _ ->
                            if (SystemUtil.isLocationEnabled(appContext)) {
                                emitter.onNext(upo)
                                emitter.onComplete()
                            } else {
                                emitter.tryOnError(BleException(BleException.CODE_SCAN_LOCATION_DISABLED))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 确保蓝牙打开, 如果蓝牙没有打开则一直等待蓝牙打开.
     */
    fun <T> ensureBtEnableOrWait(): ObservableTransformer<T, T> {
        // switchMap drops the wait for an earlier item when a newer item arrives. take(1) re-emits
        // each item once, at the first ON state.
        return ObservableTransformer { up ->
            up.switchMap { item ->
                bluetoothStateShared
                    .filter { it == BluetoothAdapter.STATE_ON }
                    .take(1)
                    .map { item }
            }
        }
    }

    /**
     * 蓝牙是否打开
     */
    fun isBtEnableRx(): Observable<Boolean> {
        // Intermediate states such as turning on map to false.
        return bluetoothStateShared.map { state -> state == BluetoothAdapter.STATE_ON }
    }
}
