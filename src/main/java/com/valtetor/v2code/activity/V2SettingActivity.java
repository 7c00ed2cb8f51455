/*
 * Settings screen for a wifi-connected printer, with a two-entry side menu that switches between a
 * time-and-print-parameters panel and a firmware-update panel. onCreate builds the menu, routes
 * every button to the single onClick dispatcher and subscribes to LiveData from V2SettingVM and
 * from the app-wide wifi view model held by App. V2SettingVM's printParams LiveData is the shared
 * state here. Picker dialogs edit that object in place and re-post it, and its observer repaints
 * every parameter label and the gray button. Edited parameters go to the device through
 * setPrintParams2Dev when btnWritePrint or btnSyncGrayLevel is pressed.
 */
package com.valtetor.v2code.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtetor.printer.R;
import com.valtetor.printer.databinding.V2ActivitySettingBinding;
import com.valtetor.v2code.App;
import com.valtetor.v2code.activity.base.BaseActivity;
import com.valtetor.v2code.adapter.V2SettingItemListAdapter;
import com.valtetor.v2code.adapter.base.SmartViewHolder;
import com.valtetor.v2code.entity.V2MainDrawItemEntity;
import com.valtetor.v2code.utils.DateTimeUtil;
import com.valtetor.v2code.utils.DialogUtils;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.viewmodel.V2SettingVM;
import com.valtetor.v3.ui.dialog.BullshitDialog;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.Bean.SystemTimeBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.defaults.view.PickerView;

public class V2SettingActivity extends BaseActivity<V2SettingVM, V2ActivitySettingBinding> implements SmartViewHolder.OnItemClickListener, View.OnClickListener {

    /**
     * Adapter for the side menu; onItemClick reads and toggles the check flag on its items by
     * position.
     */
    V2SettingItemListAdapter mSettingItemListAdapter;
    /**
     * Backing list for the menu; the red-dot observer mutates its entries in place and hands the
     * same list back to the adapter.
     */
    List<V2MainDrawItemEntity> leftMenu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_setting);
        mSettingItemListAdapter = new V2SettingItemListAdapter(this);
        leftMenu =new ArrayList<>();
        // Order matters: onItemClick maps position 0 to the time/print panel and position 1 to the
        // update panel, and the red-dot observer addresses index 1 directly.
        leftMenu.add(new V2MainDrawItemEntity(getString(R.string.time_params), R.drawable.icon_leftmenu_setting_high,true));
        leftMenu.add(new V2MainDrawItemEntity(getString(R.string.firmware_update), R.drawable.icon_leftmenu_ota,false,false));

        mSettingItemListAdapter.setOnItemClickListener(this);
        bindingView.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        bindingView.recyclerView.setAdapter(mSettingItemListAdapter);
        // The adapter is attached to the RecyclerView before refresh so the initial menu is
        // rendered at once.
        mSettingItemListAdapter.refresh(leftMenu);

        initOnclick();

        // Each label converts a raw device value into display text with getShowByValueFromDatas
        // and the matching UnitHelper table, so a label and its picker use the same table.
        viewModel.printParams.observe(this, new Observer<PrintParams>() {
            @Override
            public void onChanged(PrintParams printParams) {
                // A null value skips repainting, leaving the previous labels as they were.
                if(printParams==null) return;
                bindingView.timeParamsBeginDelay.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_PRTBEGINDELAY,printParams.getPrtBeginDelay()));
                bindingView.timeParamsRowDelay.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_PRTCOLSDELAY,printParams.getPrtColsDelay()));
                bindingView.timeParamsNumCode.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_PPRTCOLSMOTOS,printParams.getPrtColsMotos()));
                bindingView.timeParamsPrintGray.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_PRTGRAYSCALE,printParams.getPrtGrayScale()));
                bindingView.timeParamsBeginVol.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_PRTVOLTAGE,printParams.getPrtvoltage()));
                bindingView.timeParamsLeftOrRight.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_PRTRORL,printParams.getPrtRorL()));
                bindingView.timeParamsPrintSpare.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_IDLEPRT,printParams.getIdlePrt()));
                bindingView.timeParamsWidth.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_PRTPLUSWIDTH,printParams.getPrtPlusWidth()));
                bindingView.timeParamsRasterize.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_RASTERIZE,printParams.getPttRasterize()));
                // btnGray shows the same gray-scale value as timeParamsPrintGray; both open the
                // same picker in onClick.
                bindingView.btnGray.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_PRTGRAYSCALE,printParams.getPrtGrayScale()));
            }
        });
        viewModel.readTime.observe(this, new Observer<SystemTimeBean>() {
            @Override
            public void onChanged(SystemTimeBean systemTimeBean) {
                if(systemTimeBean==null) return;
                // The device time arrives as a Calendar and is converted through epoch
                // milliseconds into a Date for formatting.
                bindingView.btnReadtime.setText(DateTimeUtil.getFormatDate(new Date(systemTimeBean.getCalendar().getTimeInMillis()),"yyyy-MM-dd HH:mm:ss"));
            }
        });
        viewModel.writeTime.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                if(aLong==null) return;
                // The written time is a Long in epoch milliseconds and is formatted with the same
                // pattern as the read time.
                bindingView.btnWritetime.setText(DateTimeUtil.getFormatDate(new Date(aLong),"yyyy-MM-dd HH:mm:ss"));
            }
        });
        // Passes the wifi view model's dialogLoadingText to BullshitDialog.observeLoadingText,
        // with this activity as the lifecycle owner.
        BullshitDialog.observeLoadingText(App.Companion.getWifiVm().dialogLoadingText,this);
        // Index 1 is the firmware-update entry; after the flag is set on the entity, the whole
        // list is refreshed because the entry was changed in place.
        App.Companion.getWifiVm().state.getRedDot().observe(this,aBoolean -> {
            if(aBoolean==null) return;
            if (aBoolean) {
                leftMenu.get(1).setRedDot(true);
            } else {
                leftMenu.get(1).setRedDot(false);
            }
            mSettingItemListAdapter.refresh(leftMenu);
        });
        App.Companion.getWifiVm().devStatus.observe(this,bean -> {
            if(bean==null) return;
            // Builds the label as the localized prefix, then a literal "V", then the device's
            // version name.
            bindingView.tvCurrentversion.setText(getString(R.string.version_current)+"V"+bean.getVersionName());
        });
        // Runs after all observers are registered, so results the check posts reach this screen's
        // observers.
        App.Companion.getWifiVm().checkWifi(true,true);
    }

    /**
     * Every clickable view is sent to this activity's onClick, so a new control must be registered
     * here and also given a branch there.
     */
    private void initOnclick() {
        bindingView.ivBack.setOnClickListener(this);
        bindingView.checkUpdate.setOnClickListener(this);
        bindingView.timeParamsBeginDelay.setOnClickListener(this);
        bindingView.timeParamsRowDelay.setOnClickListener(this);
        bindingView.timeParamsNumCode.setOnClickListener(this);
        bindingView.timeParamsPrintGray.setOnClickListener(this);
        bindingView.timeParamsBeginVol.setOnClickListener(this);
        bindingView.timeParamsLeftOrRight.setOnClickListener(this);
        bindingView.timeParamsPrintSpare.setOnClickListener(this);
        bindingView.timeParamsWidth.setOnClickListener(this);
        bindingView.timeParamsRasterize.setOnClickListener(this);
        bindingView.btnWritePrint.setOnClickListener(this);
        bindingView.btnRead.setOnClickListener(this);
        bindingView.btnPrintDefault.setOnClickListener(this);
        bindingView.btnSyncTime.setOnClickListener(this);
        bindingView.btnReadtime.setOnClickListener(this);
        bindingView.btnGray.setOnClickListener(this);
        bindingView.btnSyncGrayLevel.setOnClickListener(this);
        bindingView.btnRestoreFactorySettings.setOnClickListener(this);

    }
    /**
     * Marks only the tapped entry as checked and then switches panels. For example, tapping
     * position 1 in the two-item menu unchecks item 0, checks item 1, shows llUpdate and hides
     * llTimesetting and llPrintSetting.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (mSettingItemListAdapter != null && mSettingItemListAdapter.getItemCount() > 0) {
            for (int i = 0; i < mSettingItemListAdapter.getCount(); i++) {
                if (i == position) {
                    mSettingItemListAdapter.getItem(i).setCheck(true);
                } else {
                    mSettingItemListAdapter.getItem(i).setCheck(false);
                }
            }
            // A full notifyDataSetChanged redraws every row, because every row's check state may
            // have changed.
            mSettingItemListAdapter.notifyDataSetChanged();
            // Positions other than 0 and 1 only update the check marks and leave panel visibility
            // as it is.
            if(position==0){
                bindingView.llTimesetting.setVisibility(View.VISIBLE);
                bindingView.llPrintSetting.setVisibility(View.GONE);
                bindingView.llUpdate.setVisibility(View.GONE);
            }else if(position==1){
                bindingView.llTimesetting.setVisibility(View.GONE);
                bindingView.llPrintSetting.setVisibility(View.GONE);
                bindingView.llUpdate.setVisibility(View.VISIBLE);

            }
        }
    }
    @Override
    public void onClick(View view) {
        if(view==bindingView.btnRestoreFactorySettings){
            // Restore, sync, read and default actions are delegated to V2SettingVM, and any
            // results come back through the observers registered in onCreate.
            viewModel.restoreFactorySettings();
        }else if(view==bindingView.checkUpdate){
            App.Companion.getWifiVm().checkAndUpdate();
        }else if(view==bindingView.ivBack){
            onBackPressed();
        }else if(view==bindingView.btnSyncTime){
           viewModel.setTime();
        }else if(view==bindingView.btnReadtime){
            viewModel.readTime();
        }else if(view==bindingView.btnPrintDefault){
            viewModel.setPrintParamsDefault();
        }else if(view==bindingView.btnWritePrint||view==bindingView.btnSyncGrayLevel){
            // Both buttons send the whole current PrintParams object, including all edits made
            // through the pickers.
            viewModel.setPrintParams2Dev(viewModel.printParams.getValue());
        }else if(view==bindingView.btnRead){
            viewModel.checkPrintParams();
        }else{
            PrintParams printParams =viewModel.printParams.getValue();
            // Parameters not read from the device yet
            if(printParams==null) return;
            // Each branch below has the same shape. The picker opens at the index of the current
            // raw value in that field's UnitHelper table, and the chosen item's value is written
            // back into the same PrintParams object.
            if(view==bindingView.timeParamsRasterize){
                DialogUtils.setChoiceDialog(this, UnitHelper.indexOfData(UnitHelper.UNIT_RASTERIZE,printParams.getPttRasterize()),UnitHelper.UNIT_RASTERIZE, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setPttRasterize(selected.value);
                        // setValue with the same, now mutated, reference still notifies observers,
                        // because LiveData dispatches on every setValue; this is how the labels
                        // pick up the change.
                        viewModel.printParams.setValue(printParams);
                    }
                });
            }else if(view==bindingView.timeParamsWidth){
                // Pulse-width picker; the result is shown on timeParamsWidth by the printParams
                // observer.
                DialogUtils.setChoiceDialog(this, UnitHelper.indexOfData(UnitHelper.UNIT_PRTPLUSWIDTH,printParams.getPrtPlusWidth()),UnitHelper.UNIT_PRTPLUSWIDTH, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setPrtPlusWidth(selected.value);
                        viewModel.printParams.setValue(printParams);

                    }
                });
            }else if(view==bindingView.timeParamsPrintSpare){
                // Idle-print picker, using the UNIT_IDLEPRT table for both preselection and
                // display.
                DialogUtils.setChoiceDialog(this, UnitHelper.indexOfData(UnitHelper.UNIT_IDLEPRT,printParams.getIdlePrt()),UnitHelper.UNIT_IDLEPRT, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setIdlePrt(selected.value);
                        viewModel.printParams.setValue(printParams);

                    }
                });
            }else if(view==bindingView.timeParamsLeftOrRight){
                // Picker for the PrtRorL field, using the UNIT_PRTRORL table.
                DialogUtils.setChoiceDialog(this, UnitHelper.indexOfData(UnitHelper.UNIT_PRTRORL,printParams.getPrtRorL()),UnitHelper.UNIT_PRTRORL, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setPrtRorL(selected.value);
                        viewModel.printParams.setValue(printParams);

                    }
                });
            }else if(view==bindingView.timeParamsBeginVol){
                // Voltage picker; the chosen value replaces prtvoltage in the shared object.
                DialogUtils.setChoiceDialog(this,UnitHelper.indexOfData(UnitHelper.UNIT_PRTVOLTAGE,printParams.getPrtvoltage()), UnitHelper.UNIT_PRTVOLTAGE, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setPrtvoltage(selected.value);
                        viewModel.printParams.setValue(printParams);
                    }
                });
            }else if(view==bindingView.btnGray||view==bindingView.timeParamsPrintGray){
                DialogUtils.setChoiceDialog(this, UnitHelper.indexOfData(UnitHelper.UNIT_PRTGRAYSCALE,printParams.getPrtGrayScale()),UnitHelper.UNIT_PRTGRAYSCALE, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setPrtGrayScale(selected.value);
                        viewModel.printParams.setValue(printParams);

                    }
                });
            }else if(view==bindingView.timeParamsNumCode){
                // Picker for the PrtColsMotos field, which uses the UNIT_PPRTCOLSMOTOS table for
                // preselection, display and the stored value.
                DialogUtils.setChoiceDialog(this, UnitHelper.indexOfData(UnitHelper.UNIT_PPRTCOLSMOTOS,printParams.getPrtColsMotos()),UnitHelper.UNIT_PPRTCOLSMOTOS, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setPrtColsMotos(selected.value);
                        viewModel.printParams.setValue(printParams);

                    }
                });
            }else if(view==bindingView.timeParamsRowDelay){
                // Picker for the PrtColsDelay field, shown on timeParamsRowDelay.
                DialogUtils.setChoiceDialog(this, UnitHelper.indexOfData(UnitHelper.UNIT_PRTCOLSDELAY,printParams.getPrtColsDelay()),UnitHelper.UNIT_PRTCOLSDELAY, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setPrtColsDelay(selected.value);
                        viewModel.printParams.setValue(printParams);

                    }
                });
            }else if(view==bindingView.timeParamsBeginDelay){
                // Begin-delay picker. Like the others, it changes only the in-memory object until
                // a write button sends it to the device.
                DialogUtils.setChoiceDialog(this, UnitHelper.indexOfData(UnitHelper.UNIT_PRTBEGINDELAY,printParams.getPrtBeginDelay()),UnitHelper.UNIT_PRTBEGINDELAY, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                    @Override
                    public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                        printParams.setPrtBeginDelay(selected.value);
                        viewModel.printParams.setValue(printParams);
                    }
                });
            }
        }
    }

}
