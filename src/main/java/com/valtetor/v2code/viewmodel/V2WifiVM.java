/*
 * Tracks the printer reached over the phone's Wi-Fi and exposes its status, serial number,
 * versions, ink box, connection info and print activity as LiveData for the UI. A broadcast
 * receiver and a hotspot-state stream react to Wi-Fi changes by clearing the status or scheduling
 * a delayed check through the handler. A check asks the printer for its status, then fetches the
 * SN, version and ink box data in parallel, pushes print parameters and stores every result. It
 * then starts the push listeners and periodic refreshes and goes on to OTA and activation. Serial
 * numbers and activation keys are kept in the global preferences so an upload or activation can
 * finish on a later connection.
 */
package com.valtetor.v2code.viewmodel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import cn.selrora.log.L;

import com.valtetor.printer.R;
import com.valtetor.v2code.App;
import com.valtetor.v2code.utils.OtaUtils;
import com.valtetor.v2code.utils.RxUtil;
import com.valtetor.v2code.utils.StringUtil;
import com.valtetor.v2code.utils.WifiApManager;
import com.valtetor.v2code.utils.WifiUtil;
import com.valtetor.v2code.utils.ktx.AssetFile;
import com.valtetor.v2code.utils.ktx.ErrorUtil;
import com.valtetor.v2code.utils.ktx.EventKt;
import com.valtetor.v2code.utils.ktx.KMutableLiveData;
import com.valtetor.v2code.utils.ktx.RxKt;
import com.valtetor.v2code.utils.ktx.SdkKt;
import com.valtetor.v2code.utils.ktx.VirtualFile;
import com.valtetor.v2code.utils.ktx.WifiLibKt;
import com.valtetor.v2code.viewmodel.base.NoViewModel;
import com.valtetor.v3.data.PrinterConnectionManager;
import com.valtetor.v3.data.api.KeysBean;
import com.valtetor.v3.data.api.RenririoService;
import com.valtetor.v3.data.config.VersionFile;
import com.valtetor.v3.data.ota.DevOta;
import com.valtetor.v3.data.ota.MainBoardOta;
import com.valtetor.v3.data.ota.PrintDataOta;
import com.valtetor.v3.data.pref.GlobalPrefManager;
import com.valtetor.v3.data.pref.SnKeysPair;
import com.valtetor.v3.data.pref.WifiConfig;
import com.valtetor.v3.ui.pairing.SetupNetFragmentKt;
import com.renririo.bluetooth.BleChannel;
import com.renririo.wifi.WifiConnectHelper;
import com.selmedex.wifilib.comm.Bean.ActivateBean;
import com.selmedex.wifilib.comm.Bean.ConnectionInfoBean;
import com.selmedex.wifilib.comm.Bean.DevStatusBean;
import com.selmedex.wifilib.comm.Bean.InkBoxInfoBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.Bean.VersionInfoBean;
import com.selmedex.wifilib.comm.Bean.WifiStateBean;
import com.selmedex.wifilib.comm.IPrinterHelper;
import com.selmedex.wifilib.comm.PRINT_CONST;
import com.selmedex.wifilib.comm.ProcessPub;
import com.selmedex.wifilib.comm.processer.Process_07_CHECK_DEV_STATUS;
import com.selmedex.wifilib.comm.processer.Process_20_OTA_BEGIN;
import com.selmedex.wifilib.comm.processer.Process_22_OTA_END;
import com.selmedex.wifilib.comm.processer.Process_B3_MAIN_BOARD_OTA_REBOOT;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Optional;

import java.io.EOFException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * 包含已经连上的Wifi的信息, state和打印状态等
 */
public final class V2WifiVM extends NoViewModel {
    /**
     * Fallback serial used when the SN cannot be read from the device or the SSID; tryPrintDataOta
     * also treats a stored pending SN equal to this as a match for any device.
     */
    public static final String SN_UNKNOWN = "";
    /**
     * Values of updateState: no update running, the OTA check is in progress, and the image is
     * being written once the device reports the OTA start step.
     */
    public static final int UPDATE_STATE_NONE = 0;
    public static final int UPDATE_STATE_CHECKING = 1;
    public static final int UPDATE_STATE_UPDATING = 2;

    /**
     * Milliseconds between the end of one connection-info poll and the start of the next, so the
     * "2.0" device is queried about every 30 seconds.
     */
    public static final long PING_PONG_INTERVAL = 30000;
    /**
     * Matches SSIDs with an optional surrounding quote and a renririo_ or prt_ prefix in any case.
     * Group 2 is the rest of the name and is used as the SN.
     */
    private static final Pattern REGEX_WIFI_NAME = Pattern.compile("^\"?(selpic_|prt_)(.*?)\"?", Pattern.CASE_INSENSITIVE);

    /**
     * Value written to devStatus whenever the printer is treated as gone. It is read once when the
     * class loads: normally null, but with the mock-device preference an empty bean, so isDevReady
     * keeps returning true without a real printer.
     */
    private static final DevStatusBean DEV_STATUS_NULL =
            App.Companion.getGlobalPrefManager().isMockDev() ? new DevStatusBean() : null;

    /**
     * Holds the last status bean, or DEV_STATUS_NULL when disconnected; most methods treat a null
     * value as "no device" and stop early.
     */
    public MutableLiveData<DevStatusBean> devStatus = new MutableLiveData<>();
    /**
     * Set by checkUpdate to a copy of the current version info carrying the newest available
     * files, or null when neither board has a newer file.
     */
    public KMutableLiveData<VersionInfoBean> latestOtaVersionInfo = new KMutableLiveData<>(null);
    /**
     * @see #UPDATE_STATE_NONE
     * @see #UPDATE_STATE_CHECKING
     * @see #UPDATE_STATE_UPDATING
     */
    public KMutableLiveData<Integer> updateState = new KMutableLiveData<>(UPDATE_STATE_NONE);

    /**
     * Serial number found during the last successful status check; used as the key for pending
     * OTA, SN upload and activation records.
     */
    public KMutableLiveData<String> sn = new KMutableLiveData<>(SN_UNKNOWN);

    public KMutableLiveData<VersionInfoBean> versionInfo = new KMutableLiveData<>(VersionInfoBean.EMPTY);
    public KMutableLiveData<InkBoxInfoBean> inkBoxInfo = new KMutableLiveData<>(null);
    /**
     * Reset to DEFAULT on each successful check and then refreshed by the periodic poll for "2.0"
     * devices only.
     */
    public KMutableLiveData<ConnectionInfoBean> connectionInfo = new KMutableLiveData<>(ConnectionInfoBean.DEFAULT);

    /**
     * Driven by the print-status push stream; forced back to false after each successful status
     * check.
     */
    public KMutableLiveData<Boolean> isPrintDoing = new KMutableLiveData<>(false);

    /**
     * Holds the loading counters and one-shot events (activation, forced update, failed auto
     * activation) that this view model fires.
     */
    public final V2WifiVMState state = new V2WifiVMState(this);

    /**
     * Handler on the thread that creates the view model; it runs the debounced Wi-Fi check and the
     * delayed key fetch after OTA.
     */
    private Handler handler = new Handler();
    /**
     * The running status check; disposed and replaced when a new check starts, so only one chain
     * can write the results.
     */
    private Disposable checkDevStatusDisposable;
    private NetworkConnectChangedReceiver networkConnectChangedReceiver;
    private Disposable wifiApStateDisposable;
    /**
     * True from the start of checkDevStatus until its chain succeeds, fails or is cancelled
     * through an emitter, letting checkWifiDelayIfNeed skip a redundant check.
     */
    private boolean isCheckDevStatusLoading = false;

    private Disposable recvDevStatusDisposable;
    private Disposable recvPrintStatusDisposable;
    private Disposable recvInkBoxInfoDisposable;
    private Disposable recvVersionInfoDisposable;
    private Disposable refreshConnectionInfoDisposable;
    private Disposable refreshDevStatusDisposable;
    private Disposable autoActive4P1Disposable;

    /**
     * Set by the connectivity receiver and by auto activation to make the next scheduled check
     * query the device even if a status is already held.
     */
    private boolean postForceCheckWifi;

    /**
     * Consumes the force flag before checking, so a force request affects only one run of the
     * runnable.
     */
    private Runnable checkWifiRunnable = () -> {
        boolean force = this.postForceCheckWifi;
        this.postForceCheckWifi = false;
        checkWifi(true, force);
    };

    /**
     * Extra tries left when Wi-Fi is unavailable; each failed checkWifi decrements it and
     * reschedules while it was above zero.
     */
    private int checkWifiRetryCount;
    private final GlobalPrefManager globalPrefManager;

    /**
     * Turns an OTA error with code 1 into an empty, completed stream, so the "already latest" case
     * ends that stage quietly and a following concatWith stage still runs; every other error
     * passes through.
     */
    private static <T> ObservableTransformer<T, T> ignoreIsLatestOtaException() {
        return observable -> observable.onErrorResumeNext(e -> {
            // code 1: 已是最新版本
            if (e instanceof DevOta.OtaException && ((DevOta.OtaException) e).getCode() == 1) {
                return Observable.empty();
            }
            return Observable.error(e);
        });
    }

    /**
     * Registers the receiver before anything else and seeds devStatus with the disconnected value,
     * so a new instance starts with no device.
     */
    public V2WifiVM(Application application) {
        super(application);
        registerNetworkConnectChangeReceiver();
        globalPrefManager = App.Companion.getGlobalPrefManager();
        devStatus.setValue(DEV_STATUS_NULL);
    }

    /**
     * A mock-device build reports ready even when disconnected, because DEV_STATUS_NULL is then a
     * non-null bean.
     */
    public boolean isDevReady() {
        return devStatus.getValue() != null;
    }

    public boolean isCheckDevStatusLoading() {
        return isCheckDevStatusLoading;
    }

    /**
     * Guard for user actions: it shows a toast and returns false when there is no device or a
     * print is running. The device check comes first, so a disconnected printer shows the
     * connection message, not the busy one.
     */
    public boolean isDevIdleOrToast() {
        if (devStatus.getValue() == null) {
            SdkKt.toast(getApplication(), R.string.wifi_connect_failed);
            return false;
        }

        if (isPrintDoing.getVal()) {
            SdkKt.toast(getApplication(), R.string.dev_busy);
            return false;
        }

        return true;
    }

    /**
     * Listens to both system Wi-Fi broadcasts and the helper's hotspot-state stream; both feed the
     * same receiver object, and onCleared releases both.
     */
    private void registerNetworkConnectChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION); // Wifi网络状态改变
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION); // Wifi模块状态改变
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络连接状态改变
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION); // 手机与wifi热点连接状态
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        getApplication().registerReceiver(networkConnectChangedReceiver, filter);

        // The receiver also acts as a Consumer, so hotspot on and off events take the accept path
        // below.
        wifiApStateDisposable = WifiConnectHelper.getWifiApStateShared().subscribe(networkConnectChangedReceiver);
    }


    /**
     * Inner class so it can write devStatus and schedule checks on the enclosing view model.
     * Disconnection events clear the status at once, while connection events only schedule a
     * delayed check.
     */
    public class NetworkConnectChangedReceiver extends BroadcastReceiver implements Consumer<Integer> {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            L.L.logd("V2WifiVM", "network change=" + SdkKt.toContentString(intent));

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_ENABLED:
                        L.L.logi("V2WifiVM", "系统开启wifi");
                        // Turning Wi-Fi on asks the connection manager to restore the Bluetooth
                        // link if it needs to.
                        App.Companion.getPrinterConnectionManager().reconnectBleIfNeed();
                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        L.L.logi("V2WifiVM", "系统关闭wifi");
                        // When Wi-Fi goes off with automatic network setup on, the printer is told
                        // over Bluetooth that the phone's Wi-Fi state is 0, and the Bluetooth link
                        // is closed after that send ends, whether it succeeded or failed.
                        if (App.Companion.getPrinterConnectionManager().isAutoSetupNetEnabled()) {
                            App.Companion.getBleChannel().getAsyncPrinter().notifyWifiState(new WifiStateBean(0))
                                    .doAfterTerminate(() -> App.Companion.getPrinterConnectionManager().closeBle())
                                    .subscribe(RxUtil::nothing, ErrorUtil::logOneLine);
                        }

                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                WifiInfo wifiInfo = intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);
                String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
                // A connected network event only schedules a check with one retry; any other state
                // marks the device as disconnected at once.
                if (networkInfo != null) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        L.L.logd("V2WifiVM", "wifi 连接成功了");
                        checkWifiDelay(1);
                    } else {
                        devStatus.setValue(DEV_STATUS_NULL);
                        L.L.logd("V2WifiVM", "wifi 连接失败");
                    }
                }

            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // A supplicant DISCONNECTED event clears the status even before the network-state
                // broadcast arrives.
                SupplicantState newState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                if (SupplicantState.DISCONNECTED.equals(newState)) {
                    devStatus.setValue(DEV_STATUS_NULL);
                    L.L.logd("V2WifiVM", "wifi 内部 断开连接");
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Any connected network first tries to upload a pending SN. Only a Wi-Fi
                // connection also forces a status query, which brings in the new device data after
                // switching networks.
                if (networkInfo != null && networkInfo.isConnected()) {
                    onNetAvailable();

                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        L.L.logd("V2WifiVM", "wifi 切换到Wifi网络");
                        postForceCheckWifi = true;
                        checkWifiDelay(1);
                    }
                }
            }
        }

        /**
         * Receives hotspot states from WifiApManager: enabling the hotspot schedules a check with
         * one retry, disabling it clears the status, and other states are ignored.
         */
        @Override
        public void accept(Integer apStatus) throws Exception {
            switch (apStatus) {
                case WifiApManager.WIFI_AP_STATE_ENABLED:
                    L.L.logd("V2WifiVM", "打开WiFi AP");
                    checkWifiDelay(1);
                    break;
                case WifiApManager.WIFI_AP_STATE_DISABLED:
                    L.L.logd("V2WifiVM", "关闭WiFi AP");
                    devStatus.setValue(DEV_STATUS_NULL);
                    break;
            }
        }
    }

    /**
     * Unregisters the receiver and drops pending handler callbacks before disposing the streams,
     * so no late broadcast or delayed check can start work on a cleared view model.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        getApplication().unregisterReceiver(networkConnectChangedReceiver);
        RxKt.disposeIfNeed4Java(wifiApStateDisposable);
        handler.removeCallbacksAndMessages(null);
        RxKt.disposeIfNeed4Java(checkDevStatusDisposable);
        RxKt.disposeIfNeed4Java(recvDevStatusDisposable);
        RxKt.disposeIfNeed4Java(recvPrintStatusDisposable);
        RxKt.disposeIfNeed4Java(recvInkBoxInfoDisposable);
        RxKt.disposeIfNeed4Java(recvVersionInfoDisposable);
        RxKt.disposeIfNeed4Java(refreshConnectionInfoDisposable);
        RxKt.disposeIfNeed4Java(refreshDevStatusDisposable);
        RxKt.disposeIfNeed4Java(autoActive4P1Disposable);
    }

    /**
     * Internal entry with no caller to notify; automatic network setup is allowed on failure.
     */
    private void checkDevStatus(boolean showLoading) {
        checkDevStatus(showLoading, null, true);
    }

    /**
     * Full device check. The status request runs first; on success the SN, version and ink box
     * requests run in parallel and zip into one result that is stored in the LiveData fields. The
     * result then starts the push listeners, the periodic refresh, OTA checks and SN saving. The
     * emitter, when given, receives the bean or the error; disposing it cancels the check. With
     * isAutoSetupNet true, a failed query can provision the printer over Bluetooth and try again.
     */
    public void checkDevStatus(boolean showLoading, ObservableEmitter<DevStatusBean> emitter, boolean isAutoSetupNet) {
        L.L.logd("V2WifiVM", "checkDevStatus:" + isCheckDevStatusLoading + ", " + checkDevStatusDisposable);
        isCheckDevStatusLoading = true;
        // Defer creates a fresh request for each subscription, so retry(2) gives three attempts in
        // all. If all three fail, retryWhen either re-provisions the network or passes the error
        // on.
        Observable<Process_07_CHECK_DEV_STATUS> checkDevStatus = Observable.defer(() -> IPrinterHelper.get().checkDevStatus())
                .retry(2)
                .retryWhen(observable -> observable.flatMap(error -> {
                    // Recovery needs an active Bluetooth link and a saved Wi-Fi config for the
                    // current network; without a saved password a failure event is sent and the
                    // original error is passed on.
                    PrinterConnectionManager printerConnectionManager = App.Companion.getPrinterConnectionManager();
                    BleChannel bleChannel = App.Companion.getBleChannel();

                    if (isAutoSetupNet && bleChannel.isConnected()) {
                        WifiConfig wifiConfig = printerConnectionManager.findConnectedWifiConfig();
                        if (wifiConfig == null) {
                            printerConnectionManager.sendAutoSetupNetFailedEvent(new PrinterConnectionManager.NoSavedWifiPasswordException(), "WiFi连接失败后, 未保存密码");
                        } else {
                            // Sends the saved SSID and password over Bluetooth, waits for the
                            // result and reconnects the Wi-Fi channel. Each emitted pair stores
                            // the new Wi-Fi and connection config and makes retryWhen resubscribe,
                            // which starts a new round of three status attempts.
                            return SetupNetFragmentKt.setupNetAndWaitResult(bleChannel.getAsyncPrinter(), wifiConfig.getSsid(), wifiConfig.getPassword())
                                    .flatMap(pub -> SetupNetFragmentKt.connectWifiChannel(bleChannel))
                                    .doOnNext(pair -> {
                                        L.L.d("WiFi连接失败后, 自动配网成功");
                                        printerConnectionManager.setupWifi(pair.getFirst());
                                        printerConnectionManager.setConnectionConfig(WifiLibKt.toConnectionConfig(pair.getSecond()));
                                    })
                                    .onErrorResumeNext(e -> {
                                        printerConnectionManager.sendAutoSetupNetFailedEvent(e, "WiFi连接失败后, 自动配网失败");
                                        // A provisioning failure is reported, but the original
                                        // status error is returned, so the caller sees why the
                                        // query failed.
                                        return Observable.error(error);
                                    })
                                    .compose(RxUtil.attachLoadingCount(state.getInitConnectDoing()))
                                    ;
                        }
                    }

                    // Without Bluetooth or automatic setup, the error after three attempts ends
                    // the check.
                    return Observable.error(error);
                }))
                ;


        // Disposing the earlier chain first means an older check cannot overwrite the results of
        // this one.
        RxKt.disposeIfNeed4Java(checkDevStatusDisposable);
        checkDevStatusDisposable = checkDevStatus.flatMap((Function<Process_07_CHECK_DEV_STATUS, ObservableSource<DevStatusBean>>) process_07_check_dev_status -> {
            DevStatusBean bean = process_07_check_dev_status.getResult();

            Observable<String> snObservable;
            // Devices that support activation report their SN directly, with RETRY_TIMES attempts
            // in all. Others get it from the connected SSID: regex group 2 is used when it
            // matches, and SN_UNKNOWN otherwise.
            if (bean.isActivateAvailable()) {
                snObservable = IPrinterHelper.get().checkDevSN()
                        .retry(PRINT_CONST.RETRY_TIMES - 1)
                        .map(it -> it.getResult().getSn());
            } else {
                String wifiName = WifiUtil.getConnectedWifiSSID(getApplication());
                String[] groups = StringUtil.groups(wifiName, REGEX_WIFI_NAME);
                snObservable = Observable.just(groups != null ? groups[2] : SN_UNKNOWN);
            }

            Observable<VersionInfoBean> versionInfoObservable;
            // Only "2.0" devices are asked for version info; other classes build it from the
            // status bean itself.
            if (!bean.getClassName().equals("2.0")) {
                versionInfoObservable = Observable.just(VersionInfoBean.create4S1(bean));
            } else {
                versionInfoObservable = IPrinterHelper.get().checkVersionInfo().map(ProcessPub::getResult);
            }

            Observable<Optional<InkBoxInfoBean>> inkBoxInfoObservable;
            // An ink box bean that reports empty is turned into an empty Optional, so inkBoxInfo
            // is later set to null, not to a blank bean.
            if (!bean.isInkBoxInfoAvailable()) {
                inkBoxInfoObservable = Observable.just(Optional.empty());
            } else {
                inkBoxInfoObservable = IPrinterHelper.get().checkInkBoxInfo()
                        .map(it -> {
                            InkBoxInfoBean inkBoxInfo = it.getResult();
                            return Optional.ofNullable(inkBoxInfo.isEmpty() ? null : inkBoxInfo);
                        })
                ;
            }
            // A present ink box updates the print-parameter manager before the parameters for this
            // status are sent, so the parameters go out with the current ink box; the Optional
            // then passes through unchanged.
            inkBoxInfoObservable = inkBoxInfoObservable.flatMap(it -> {
                it.ifPresent(inkBoxInfo -> App.Companion.getPrintParamConfigManager().setInkBoxInfo(inkBoxInfo));

                return App.Companion.getPrintParamConfigManager()
                        .sendPrintParam(bean)
                        .map(printParams -> it);
            });

            // 加载框已停用, 不再显示
            final boolean showLoadingDialog = false;
            // The loading dialog is off, so showLoading only causes this warning when a device is
            // already known.
            if (showLoading && isDevReady()) {
                L.L.w("由于存在设备信息, 故未显示加载框");
            }

            // Zip waits for one value from each of the three sources and runs once. Any error in
            // them skips every step below and goes to the error handler.
            return Observable.zip(snObservable, versionInfoObservable, inkBoxInfoObservable, (s, versionInfo, inkBoxInfo) -> {
                InkBoxInfoBean inkBoxInfoBean = inkBoxInfo.orElse(null);

                // The print parameters are static fields shared by the print code. A non-positive
                // column height is rejected and the previous value kept, while the gray level and
                // merge rows are copied as given.
                PrintParams.grayMaxLvl = bean.getGrayMaxLvl();

                int pointPreColumn = bean.getPointPreColumn();
                if (pointPreColumn > 0) {
                    PrintParams.currentHighPoint = pointPreColumn;
                } else {
                    L.L.w("设备信息不正确: %s", bean);
                }

                PrintParams.MERGE_ROW_POINTS = bean.getPointPrePixel();

                // All other fields are set before devStatus, so observers woken by the status
                // change already see the matching SN, versions and ink box.
                sn.setVal(s);
                this.versionInfo.setVal(versionInfo);
                this.inkBoxInfo.setVal(inkBoxInfoBean);
                isPrintDoing.setVal(false);
                devStatus.setValue(bean);
                L.L.i("connected dev: %s", bean);
                // The order below matters: the listeners start first, then the SN is saved for
                // upload, then checkUpdate, which can lead to activation, and the print-data OTA,
                // which all read the devStatus and sn just set.
                recvDevStatus();
                recvPrintStatus();
                savePendingUploadSNIfNeed(bean, s);
                checkUpdate();
                tryPrintDataOta();



                // Pushed ink box updates replace the field, empty beans become null, and only
                // non-empty ones reach the print-parameter manager.
                RxKt.disposeIfNeed4Java(recvInkBoxInfoDisposable);
                recvInkBoxInfoDisposable = IPrinterHelper.get().recvInkBoxInfo()
                        .map(it -> {
                            InkBoxInfoBean result = it.getResult();
                            return Optional.ofNullable(result.isEmpty() ? null : result);
                        })
                        .subscribe(inkBoxInfoOptional -> {
                            InkBoxInfoBean pushedInkBoxInfo = inkBoxInfoOptional.orElse(null);
                            this.inkBoxInfo.setVal(pushedInkBoxInfo);

                            if (pushedInkBoxInfo != null) {
                                App.Companion.getPrintParamConfigManager().setInkBoxInfo(pushedInkBoxInfo);
                            }
                        }, ErrorUtil::log);


                // A pushed version change replaces versionInfo and checks for OTA again.
                RxKt.disposeIfNeed4Java(recvVersionInfoDisposable);
                recvVersionInfoDisposable = IPrinterHelper.get().recvVersionInfo().subscribe(process_A7_check_version_info -> {
                    VersionInfoBean versionInfoBean = process_A7_check_version_info.getResult();
                    this.versionInfo.setVal(versionInfoBean);
                    checkUpdate();
                }, ErrorUtil::log);

                // "2.0" devices poll connection info every PING_PONG_INTERVAL while the process
                // lifecycle allows. Other classes instead re-query the full status every minute.
                connectionInfo.setVal(ConnectionInfoBean.DEFAULT);
                if (bean.getClassName().equals("2.0")) {
                    RxKt.disposeIfNeed4Java(this.refreshConnectionInfoDisposable);
                    this.refreshConnectionInfoDisposable = IPrinterHelper.get().checkConnectionInfo()
                            .map(ProcessPub::getResult)
                            .onErrorResumeNext(e -> {
                                // While a device is still known, a failed poll publishes DEFAULT
                                // and keeps polling; after disconnection the error ends the poll.
                                if (devStatus.getValue() != null) {
                                    return Observable.just(ConnectionInfoBean.DEFAULT);
                                }
                                return Observable.error(e);
                            })
                            .repeatWhen(it -> it.delay(PING_PONG_INTERVAL, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()))
                            .compose(RxUtil.attachLifecycle(ProcessLifecycleOwner.get()))
                            .subscribe(connectionInfo -> {
                                this.connectionInfo.setVal(connectionInfo);
                            }, ErrorUtil::log);
                } else {
                    RxKt.disposeIfNeed4Java(this.refreshDevStatusDisposable);
                    this.refreshDevStatusDisposable = Observable.interval(1, 1, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
                            .flatMap(it -> {
                                // Once devStatus is cleared, the next tick fails with
                                // EOFException, which ends the one-minute refresh until a new
                                // check starts it again.
                                if (devStatus.getValue() == null) {
                                    return Observable.error(new EOFException("设备已断开, 不刷新状态"));
                                }
                                return IPrinterHelper.get().checkDevStatus();
                            })
                            .subscribe(it -> {
                                DevStatusBean status = it.getResult();
                                this.devStatus.setValue(status);
                            }, ErrorUtil::log);
                }

                return bean;
            })
                    .doOnError(e -> {
                        // With the dialog constant off, errors are not toasted here and
                        // setLoading(true) never runs, but the loading flag is still cleared on
                        // end or dispose. The initConnectDoing counter covers the inner chain
                        // while it runs.
                        if (showLoadingDialog) {
                            ErrorUtil.toast(e);
                        }
                    })
                    .doOnSubscribe(it -> {
                        if (showLoadingDialog) {
                            this.setLoading(true);
                        }
                    })
                    .doAfterTerminate(() -> this.setLoading(false))
                    .doOnDispose(() -> this.setLoading(false))
                    .compose(RxUtil.attachLoadingCount(state.getInitConnectDoing()))
                    ;
        }).doOnDispose(() -> {
            // Disposing the check, for example when a new check replaces it, fails any waiting
            // emitter with CancellationException so its caller does not hang.
            if (emitter != null) {
                emitter.tryOnError(new CancellationException("cancelled"));
            }
        }).subscribe(bean -> {
            // Success clears the loading flag and completes the emitter with the bean.
            isCheckDevStatusLoading = false;

            if (emitter != null) {
                emitter.onNext(bean);
                emitter.onComplete();
            }
        }, throwable -> {
            // Any failure marks the device as disconnected; tryOnError avoids throwing if the
            // emitter has already finished.
            ErrorUtil.logOneLine(throwable, "checkDevStatus");
            devStatus.setValue(DEV_STATUS_NULL);
            isCheckDevStatusLoading = false;
            if (emitter != null) {
                emitter.tryOnError(throwable);
            }
        });

        // Cancelling the emitter disposes the running check. The loading flag is cleared only when
        // the check started by this call is still current and not yet disposed.
        if (emitter != null) {
            Disposable current = this.checkDevStatusDisposable;
            emitter.setCancellable(() -> {
                if (this.checkDevStatusDisposable == current && !current.isDisposed()) {
                    isCheckDevStatusLoading = false;
                }
                this.checkDevStatusDisposable.dispose();
            });
        }

    }

    /**
     * Replaces any earlier listener. Pushed statuses are dropped while devStatus is null, so a
     * late push cannot make a disconnected device look ready again.
     */
    private void recvDevStatus() {
        RxKt.disposeIfNeed4Java(this.recvDevStatusDisposable);
        this.recvDevStatusDisposable = IPrinterHelper.get().recvDevStatus()
                .subscribe(process_07_check_dev_status -> {
                    DevStatusBean value = this.devStatus.getValue();
                    if (value == null) { // 已断开连接
                        return;
                    }

                    DevStatusBean bean = process_07_check_dev_status.getResult();
                    L.L.d("recv dev: %s", bean);
                    this.devStatus.setValue(bean);
                }, ErrorUtil::log);
    }

    /**
     * Mirrors the printer's printing flag into isPrintDoing, which isDevIdleOrToast reads.
     */
    private void recvPrintStatus() {
        RxKt.disposeIfNeed4Java(this.recvPrintStatusDisposable);
        this.recvPrintStatusDisposable = IPrinterHelper.get().recvPrintStatus()
                .subscribe(process_09_recv_print_status -> {
                    this.isPrintDoing.setVal(process_09_recv_print_status.getResult().isTrue());
                }, ErrorUtil::log);
    }

    /**
     * User-started firmware update. It does nothing while another update state is active, and it
     * needs an idle device, Wi-Fi and OTA handlers for both the print board and the print data.
     */
    public void checkAndUpdate() {
        if (updateState.getVal() != UPDATE_STATE_NONE) {
            return;
        }

        if (!isDevIdleOrToast()) return;

        DevStatusBean devStatus = this.devStatus.getValue();
        String devSn = this.sn.getVal();

        if (!WifiConnectHelper.isWifiAvailable() || devStatus == null) {
            SdkKt.toast(getApplication(), R.string.wifi_connect_failed);
            return;
        }


        DevOta printBoardOta = OtaUtils.getDevOta(devStatus);
        PrintDataOta printDataOta = OtaUtils.getPrintDataOta(devStatus);
        MainBoardOta mainBoardOta = OtaUtils.getMainBoardOta(devStatus);
        VersionInfoBean version = this.versionInfo.getVal();

        if (printBoardOta == null || printDataOta == null) return;


        // Without a main-board handler only the print board is updated: OTA_BEGIN switches to
        // UPDATING, and OTA_END stores the pending data-OTA SN, reboots the printer and schedules
        // a key fetch.
        if (mainBoardOta == null) {
            WifiConnectHelper.sendStartCmd(devStatus)
                    .flatMap(it -> printBoardOta.tryUpdateAsync(devStatus, version.getPrinterBoardCode()))
                    .doOnSubscribe(disposable -> updateState.setVal(UPDATE_STATE_CHECKING))
                    .doAfterTerminate(() -> updateState.setVal(UPDATE_STATE_NONE))
                    .doOnDispose(() -> updateState.setVal(UPDATE_STATE_NONE))
                    .subscribe(process -> {
                        if (process instanceof Process_20_OTA_BEGIN) {
                            updateState.setVal(UPDATE_STATE_UPDATING);
                        } else if (process instanceof Process_22_OTA_END) {
                            SdkKt.toast(getApplication(), R.string.ota_success);
                            L.L.i("OTA升级成功");
                            // 重启后, 重启打印内容升级
                            globalPrefManager.setPendingPrintDataOtaSN(devSn);
                            if (!devStatus.isActivated()) {
                                // 重启后, 再上传SN
                                globalPrefManager.setPendingUploadSN(devSn);
                            }

                            // Two seconds later the pending SN is uploaded and keys are fetched,
                            // with no retries.
                            handler.postDelayed(() -> tryUploadSnAndObtainKeys(0), 2000);
                            IPrinterHelper.get().otaReboot().subscribe(process_23_ota_reboot -> {
                            }, e -> {
                            });
                        }
                    }, ErrorUtil::toast);

        } else {
            // Single-element array so the lambda can count OTA_END events. Print board, reboot,
            // main board and main-board reboot run in sequence. When a board reports code 1
            // ("already latest"), its wrapped stage, including its reboot, ends quietly and the
            // next stage starts.
            int[] successCount = {0};
            WifiConnectHelper.sendStartCmd(devStatus)
                    .flatMap(it -> Observable.empty()
                            .concatWith(printBoardOta.tryUpdateAsync(devStatus, version.getPrinterBoardCode()))
                            .concatWith(IPrinterHelper.get().otaReboot())
                            .compose(ignoreIsLatestOtaException())
                            .concatWith(mainBoardOta.tryUpdateAsync(devStatus, version.getMainBoardCode()))
                            .concatWith(IPrinterHelper.get().mainBoardOtaReboot())
                            .compose(ignoreIsLatestOtaException())
                    )
                    .doOnSubscribe(disposable -> updateState.setVal(UPDATE_STATE_CHECKING))
                    .doFinally(() -> updateState.setVal(UPDATE_STATE_NONE))
                    .subscribe(process -> {
                        if (process instanceof Process_20_OTA_BEGIN) {
                            updateState.setVal(UPDATE_STATE_UPDATING);
                        } else if (process instanceof Process_22_OTA_END) {
                            ++successCount[0];
                        } else if (process instanceof Process_B3_MAIN_BOARD_OTA_REBOOT) {
                        }
                    }, ErrorUtil::toast, () -> {
                        // The success toast appears only if at least one board finished an update;
                        // if both were already current, the stream completes silently.
                        if (successCount[0] > 0) {
                            SdkKt.toast(getApplication(), R.string.ota_success);
                            L.L.i("OTA升级成功");
                        }
                    });
        }
    }

    /**
     * Runs the print-data update when the stored pending SN matches this device's SN or equals
     * SN_UNKNOWN. It starts one second after subscription, under the isPrintDataOtaDoing flag.
     */
    public void tryPrintDataOta() {
        DevStatusBean devStatus = this.devStatus.getValue();
        VersionInfoBean version = this.versionInfo.getVal();
        if (devStatus == null) return;

        GlobalPrefManager globalPrefManager = App.Companion.getGlobalPrefManager();

        String devSn = this.sn.getVal();
        String pendingOtaSN = globalPrefManager.getPendingPrintDataOtaSN();
        if (devSn.equals(pendingOtaSN) || SN_UNKNOWN.equals(pendingOtaSN)) {
            DevOta printDataOta = OtaUtils.getPrintDataOta(devStatus);
            if (printDataOta == null) return;

            printDataOta.tryUpdateAsync(devStatus, version.getPrinterBoardCode())
                    .compose(RxUtil.attachLoadingState(state.isPrintDataOtaDoing()))
                    .delaySubscription(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(RxUtil::nothing, e -> {
                        // Code 1 ("already latest") also clears the pending SN so it is not tried
                        // again, but the error is still toasted.
                        if (e instanceof DevOta.OtaException && ((DevOta.OtaException) e).getCode() == 1) {
                            globalPrefManager.setPendingPrintDataOtaSN(null);
                        }
                        ErrorUtil.toast(e);
                    }, () -> {
                        L.L.i("打印数据OTA完成");
                        SdkKt.toast(getApplication(), R.string.ota_print_data_done);
                        globalPrefManager.setPendingPrintDataOtaSN(null);
                    });
        }
    }

    /**
     * For classes other than "2.0", stores the SN for a later upload when the device is not
     * activated. An SN that cannot be read yet sets a flag, so the next call with a readable SN
     * stores it.
     */
    private void savePendingUploadSNIfNeed(DevStatusBean bean, String sn) {
        if (bean.getClassName().equals("2.0")) {
            return;
        }

        if (!bean.isActivateAvailable() || (bean.isActivateAvailable() && !bean.isActivated())) {
            // 未激活, 先保存待上传的SN
            if (!TextUtils.isEmpty(sn)) {
                globalPrefManager.setPendingUploadSN(sn);
            } else {
                // SN为空, 标记下次获取到SN时再保存
                globalPrefManager.setNextTimeNeedSaveSN(true);
            }
        }

        // This also covers a device that has since been activated: the deferred flag alone makes
        // the SN be stored.
        if (globalPrefManager.isNextTimeNeedSaveSN() && !TextUtils.isEmpty(sn)) {
            globalPrefManager.setNextTimeNeedSaveSN(false);
            globalPrefManager.setPendingUploadSN(sn);
        }
    }

    /**
     * Uploads the SN, fetches its keys on the server and sends the first key pair to the printer.
     * The call replaces any earlier attempt. Success forces a new status check so the activated
     * state is read. Failure sends the SN in the auto-activation failed event.
     */
    public void autoActivate4P1(String sn) {
        RenririoService renririoService = App.Companion.getRenririoService();

        RxKt.disposeIfNeed4Java(autoActive4P1Disposable);
        autoActive4P1Disposable = renririoService
                .uploadSns(sn)
                .flatMap(it -> renririoService.getKeys(sn))
                .compose(RxUtil.io2main())
                .flatMap(it -> {
                    // Switches to the main thread before the device call; only the first key entry
                    // in the response is used.
                    KeysBean keysBean = it.getList().get(0);
                    return IPrinterHelper.get().activateDev(new ActivateBean(keysBean.getKey1(), keysBean.getKey2()));
                })
                .subscribe(process_32_activate -> {
                    L.L.i("P1自动激活成功");
                    this.postForceCheckWifi = true;
                    checkWifiDelay();
                }, e -> {
                    ErrorUtil.log(e);
                    EventKt.sendEvent(state.getAutoActiveFailedEvent(), sn);
                });
    }

    /**
     * Runs only after checkUpdate finds no forced update, and only with a device, a readable SN
     * and a non-activated status.
     */
    private void checkActivate() {
        DevStatusBean devStatus = this.devStatus.getValue();
        String devSn = this.sn.getVal();
        if (devStatus == null || TextUtils.isEmpty(devSn)) {
            return;
        }

        if (devStatus.isActivated()) {
            return;
        }


        // "2.0" devices activate themselves through the server. Other classes use keys fetched
        // earlier for this same SN, or else send the SN in an event so the UI can ask for
        // activation.
        if (devStatus.getClassName().equals("2.0")) {
            autoActivate4P1(devSn);
        } else {
            SnKeysPair pendingActivateSnKeysPair = globalPrefManager.getPendingActivateSnKeysPair();

            if (pendingActivateSnKeysPair != null &&
                    pendingActivateSnKeysPair.getSn().equals(devSn)) {
                // 后台激活
                IPrinterHelper.get()
                        .activateDev(new ActivateBean(
                                pendingActivateSnKeysPair.getKeys().getKey1(),
                                pendingActivateSnKeysPair.getKeys().getKey2()))
                        .retry(PRINT_CONST.RETRY_TIMES)
                        .subscribe(process_32_activate -> {
                            // The stored pair is cleared only after the printer accepts it, so a
                            // failure keeps it for the next connection.
                            L.L.i("后台激活成功");
                            globalPrefManager.setPendingActivateSnKeysPair(null);
                        }, ErrorUtil::log);
            } else {
                EventKt.sendEvent(state.getDevActivateSnEvent(), devSn);
            }
        }
    }

    /**
     * Looks up the newest OTA file for the print board and, when a main-board handler exists, for
     * the main board; a missing handler counts as "no file". The results are combined on the main
     * thread.
     */
    private void checkUpdate() {
        DevStatusBean devStatus = this.devStatus.getValue();
        if (devStatus == null) return;

        DevOta devOta = OtaUtils.getDevOta(devStatus);
        if (devOta == null) return;

        VersionInfoBean version = this.versionInfo.getVal();
        MainBoardOta mainBoardOta = OtaUtils.getMainBoardOta(devStatus);

        devOta.findLatestOtaFile(version.getPrinterBoardCode())
                .zipWith(mainBoardOta != null ? mainBoardOta.findLatestOtaFile(version.getMainBoardCode()) : Observable.just(Optional.<VersionFile>empty()), android.util.Pair::create)
                .compose(RxUtil.io2main())
                .subscribe(it -> {
                    VersionFile pbVersion = it.first.orElse(null);
                    VersionFile mbVersion = it.second.orElse(null);

                    boolean isPass;
                    // No newer file on either board allows activation to go on. A newer file
                    // publishes latestOtaVersionInfo and fires the forced-update event.
                    if (pbVersion == null && mbVersion == null) {
                        latestOtaVersionInfo.setVal(null);
                        isPass = true;
                    } else {
                        latestOtaVersionInfo.setVal(WifiLibKt.clone(version, pbVersion, mbVersion));
                        VirtualFile pbFile = pbVersion != null ? pbVersion.getFile() : null;
                        VirtualFile mbFile = mbVersion != null ? mbVersion.getFile() : null;


                        // A newer file that comes from an app asset counts as a forced update and
                        // blocks activation until it is installed. For example, an asset
                        // print-board file with no main-board file gives isForceUpdate true and
                        // isPass false.
                        boolean isForceUpdate = pbFile instanceof AssetFile || mbFile instanceof AssetFile;

                        if (DevOta.isForceUpdateFile(pbFile) || DevOta.isForceUpdateFile(mbFile)) {
                            SdkKt.toast(getApplication(), String.format("force update:\npb: %s\nmb: %s", pbFile, mbFile));
                        }

                        isPass = !isForceUpdate;

                        EventKt.sendEvent(state.getDevUpdateForceEvent(), isForceUpdate);
                    }

                    if (isPass) {
                        checkActivate();
                    }
                }, ErrorUtil::log);
    }

    /**
     * Schedules a check only when there is no device and no check already running.
     */
    public void checkWifiDelayIfNeed() {
        if (!isDevReady() && !isCheckDevStatusLoading) {
            checkWifiDelay();
        }
    }

    public void checkWifiDelay() {
        checkWifiDelay(0);
    }

    /**
     * Sets the retry budget and restarts the two-second timer, so several events within two
     * seconds lead to a single check.
     */
    public void checkWifiDelay(int retryCount) {
        this.checkWifiRetryCount = retryCount;
        checkWifiDelayInternal();
    }

    private void checkWifiDelayInternal() {
        handler.removeCallbacks(checkWifiRunnable);
        handler.postDelayed(checkWifiRunnable, 2000);
    }

    /**
     * With Wi-Fi available, the device is queried only when forced or when no status is held.
     * Without it, the status is cleared and the check is retried while the budget lasts.
     */
    public void checkWifi(boolean showLoading, boolean forceCheck) {
        String ssid = WifiUtil.getConnectedWifiSSID(getApplication());
        L.L.logd("V2WifiVM", "连接的wifi " + ssid);

        if (WifiConnectHelper.isWifiAvailable()) {
            if (forceCheck || devStatus.getValue() == null) {
                checkDevStatus(showLoading);
            }
        } else {
            if (devStatus.getValue() != null) {
                devStatus.setValue(DEV_STATUS_NULL);
            }
            setLoading(false);

            // Post-decrement: a budget of 1 reschedules once (1 > 0, count becomes 0), and the
            // next failure stops (0 > 0 is false, count becomes -1), so checkWifiDelay(1) allows
            // two checks 2 s apart.
            if (checkWifiRetryCount-- > 0) {
                L.L.logd("V2WifiVM", "重试: " + checkWifiRetryCount);
                checkWifiDelayInternal();
            }
        }
    }

    private void onNetAvailable() {
        tryUploadSnAndObtainKeys(2);
    }

    /**
     * Uploads the SN saved for upload and fetches its keys, with up to retryCount extra attempts,
     * then stores the first keys as a pending activation pair.
     */
    private void tryUploadSnAndObtainKeys(int retryCount) {
        String pendingUploadSN = globalPrefManager.getPendingUploadSN();
        if (pendingUploadSN != null) {
            RenririoService renririoService = App.Companion.getRenririoService();

            renririoService
                    .uploadSns(pendingUploadSN)
                    .flatMap(it -> renririoService.getKeys(pendingUploadSN))
                    .retry(retryCount)
                    .compose(RxUtil.io2main())
                    .subscribe(listResult -> {
                        if (!listResult.getList().isEmpty()) {
                            KeysBean keysBean = listResult.getList().get(0);

                            // The keys are stored only if the pending SN is still the one
                            // uploaded, so a newer SN saved during the request is not overwritten
                            // or cleared.
                            if (pendingUploadSN.equals(globalPrefManager.getPendingUploadSN())) {
                                L.L.i("成功在后台获取到keys");
                                globalPrefManager.setPendingUploadSN(null);
                                globalPrefManager.setPendingActivateSnKeysPair(new SnKeysPair(pendingUploadSN, keysBean));
                            }
                        }
                    }, ErrorUtil::logOneLine);
        }
    }

    /**
     * Manual reset: clears the status and stops both periodic refreshes. The push listeners stay
     * subscribed but ignore data while devStatus is null.
     */
    public void clearDevice() {
        L.L.logd("V2WifiVM", "手动清空设备状态");
        devStatus.setValue(DEV_STATUS_NULL);

        RxKt.disposeIfNeed4Java(this.refreshConnectionInfoDisposable);
        RxKt.disposeIfNeed4Java(this.refreshDevStatusDisposable);
    }

}
