/*
 * Sends the settings screen's printer commands over RxJava: restoring factory settings, reading
 * and setting the device clock, and reading or sending print parameters. Each command that changes
 * the device first checks the shared wifiVm with isDevIdleOrToast() and stops if that returns
 * false. It then turns the loading dialog on, subscribes to the command observable, and on success
 * turns loading off and shows the transfer-success toast. Errors go to CommErrorConsumer with this
 * view model. Results are published through readTime and the deprecated printParams LiveData;
 * writeTime is only created here.
 */
package com.valtetor.v2code.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.valtetor.printer.R;
import com.valtetor.util.ToastUtils;
import com.valtetor.v2code.App;
import com.valtetor.v2code.utils.CommErrorConsumer;
import com.valtetor.v2code.utils.RxUtil;
import com.valtetor.v2code.utils.ktx.KMutableLiveData;
import com.valtetor.v2code.viewmodel.base.NoViewModel;
import com.valtetor.v3.data.PrintParamConfigManager;
import com.valtetor.v3.data.livedata.SystemTimeLiveData;
import com.renririo.wifi.WifiConnectHelper;
import com.selmedex.wifilib.comm.Bean.DevStatusBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.Bean.SystemTimeBean;
import com.selmedex.wifilib.comm.IPrinterHelper;
import com.selmedex.wifilib.comm.PRINT_CONST;
import com.selmedex.wifilib.comm.processer.Process_01_SETTINH_TIME;
import com.selmedex.wifilib.comm.processer.Process_02_CHECK_TIME;
import com.selmedex.wifilib.comm.processer.Process_06_CHECK_PRINT_PARAMS;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class V2SettingVM extends NoViewModel {
    /**
     * Taken from the App companion rather than created here, so its devStatus and idle check are
     * shared with other screens.
     */
    private V2WifiVM wifiVm;
    private final PrintParamConfigManager printParamConfigManager;
    /**
     * Passed to retry(), so a failing device query is resubscribed up to this many times
     * (RETRY_TIMES + 1 attempts in all) before the error reaches CommErrorConsumer.
     */
    private final int RETRY_TIMES = PRINT_CONST.RETRY_TIMES;

    /**
     * Starts as a default PrintParams and is overwritten with the device's reply by
     * checkPrintParams.
     */
    @Deprecated
    public KMutableLiveData<PrintParams> printParams;
    //当前时间
    public MutableLiveData<SystemTimeBean> readTime;
    //要设置的时间
    public SystemTimeLiveData writeTime;


    public V2SettingVM(Application application) {
        super(application);

        writeTime=new SystemTimeLiveData();
        readTime=new MutableLiveData<>();
        printParams=new KMutableLiveData<>(new PrintParams());
        // Both come from the App companion, so configuration and connection state are shared with
        // the rest of the app.
        printParamConfigManager= App.Companion.getPrintParamConfigManager();
        wifiVm=App.Companion.getWifiVm();

    }


    /**
     * Needs an idle device and a known devStatus; if either check fails, it returns before any
     * loading is shown.
     */
    public void restoreFactorySettings(){

        if(!wifiVm.isDevIdleOrToast()){
            return;
        }

        DevStatusBean devStatus = wifiVm.devStatus.getValue();
        if(devStatus==null){
            return;
        }

        setLoading(true,"");

        // The actions are listed in the order they must run: reset the stored config, send the
        // resulting params, clear the device cache, then wait 2 seconds.
        List<Observable<?>> actions=new ArrayList<>();
        actions.add(printParamConfigManager.resetConfig(devStatus));
        actions.add(printParamConfigManager.sendPrintParam(devStatus));
        actions.add(IPrinterHelper.get().clearDevCache());
        //等待延时2s
        actions.add(Observable.timer(2,TimeUnit.SECONDS,  AndroidSchedulers.mainThread()));

        // The actions start only after the start command emits. concat subscribes each action only
        // when the one before it completes, so a failing step stops the rest. onNext values are
        // passed to RxUtil::nothing; success handling is in onComplete, which follows the 2-second
        // timer running on the main thread.
        WifiConnectHelper.sendStartCmd(devStatus).
                flatMap(sn -> Observable.concat(actions) )
                .subscribe(RxUtil::nothing, new CommErrorConsumer(this), () -> {
                    setLoading(false,"");
                    ToastUtils.showToast(App.getInstance(),
                            App.getInstance().getResources().getString(R.string.link_transfer_success));
                });

    }




    /*-----------------------------------------------------------------*/
    /*打印参数*/
    @Deprecated
    public void setPrintParamsDefault(){
        // Replaces the held value with a freshly constructed PrintParams, dropping whatever
        // checkPrintParams last read.
        printParams.setVal(new PrintParams());
    }


    /*获取设备时间*/
    public void readTime() {

        // Unlike the other commands, this read does not check that the device is idle first.
        setLoading(true,"");

        IPrinterHelper.get().checkTime()
                .retry(RETRY_TIMES)
                .subscribe(new Consumer<Process_02_CHECK_TIME>() {
                    @Override
                    public void accept(Process_02_CHECK_TIME process_02_check_time) {
                        setLoading(false,"");
                        SystemTimeBean result = process_02_check_time.getResult();
                        // Publishes the device's clock as returned; observers of readTime see each
                        // successful read.
                        readTime.setValue(result);
                    }

                }, new CommErrorConsumer(this));
    }

    /*
     * 设置打印机时间为手机时间
     * */
    public void setTime() {

        if(!wifiVm.isDevIdleOrToast()){
            return;
        }

        setLoading(true,"");

        // The phone's current local time is captured once, when setTime is called.
        SystemTimeBean systemTimeBean = new SystemTimeBean();
        systemTimeBean.setCalendar(Calendar.getInstance());

        IPrinterHelper.get().setTime(systemTimeBean)
                .retry(RETRY_TIMES)
                .subscribe(new Consumer<Process_01_SETTINH_TIME>() {
                    @Override
                    public void accept(Process_01_SETTINH_TIME process_01_settinh_time) throws Exception {
                        process_01_settinh_time.getResult();
                        setLoading(false,"");
                        ToastUtils.showToast(App.getInstance(),
                                App.getInstance().getResources().getString(R.string.link_transfer_success));

                    }
                }, new CommErrorConsumer(this));

    }

    /**
     * 获取设备参数
     */
    @Deprecated
    public void checkPrintParams() {

        if(!wifiVm.isDevIdleOrToast()){
            return;
        }

        setLoading(true,"");

        IPrinterHelper.get().checkPrintParams()
                .retry(RETRY_TIMES)
                .subscribe(new Consumer<Process_06_CHECK_PRINT_PARAMS>() {
                    @Override
                    public void accept(Process_06_CHECK_PRINT_PARAMS process_06_check_print_params) throws Exception {
                        // Stores the device's reported parameters before hiding the loading
                        // dialog.
                        printParams.setVal(process_06_check_print_params.getResult());
                        setLoading(false,"");
                    }

                }, new CommErrorConsumer(this));

    }

    /*
    * 发包含打印(配置的相关参数)的设备
    * */
    public void setPrintParams2Dev() {
        // Passing null selects the path that sends parameters built by the print-param config
        // manager.
        setPrintParams2Dev(null);
    }

    /**
     * edited: the parameters edited on the v2 screen, sent as they are; null sends the ones looked
     * up from the print-param config.
     */
    public void setPrintParams2Dev(PrintParams edited) {

        if(!wifiVm.isDevIdleOrToast()){
            return;
        }

        DevStatusBean devStatus = wifiVm.devStatus.getValue();
        if(devStatus==null){
            return;
        }

        setLoading(true,"");

        // Same gating as restoreFactorySettings. After the start command emits, either the edited
        // parameters or the config manager's parameters for this devStatus are sent, and the
        // success toast appears on the first reply.
        WifiConnectHelper.sendStartCmd(devStatus)
                .flatMap(sn -> edited != null ? IPrinterHelper.get().setPrintParams(edited) : printParamConfigManager.sendPrintParam(devStatus))
                .subscribe(process_08_setting_print_params_common_res -> {
                    setLoading(false,"");
                    ToastUtils.showToast(App.getInstance(),
                            App.getInstance().getResources().getString(R.string.link_transfer_success));

                }, new CommErrorConsumer(this));

    }


}
