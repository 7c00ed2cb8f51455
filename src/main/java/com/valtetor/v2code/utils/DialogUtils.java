/*
 * Static helpers that show choice, date/time and bottom-menu dialogs through the kongzue dialog
 * library and two picker widget libraries. Each CustomDialog helper inflates its layout, fills the
 * picker inside the bind callback and shows the dialog, and the caller's listener or consumer
 * receives the selection. Those three CustomDialog helpers return without showing anything when
 * the activity is null. setDialog writes library-wide DialogSettings fields, so it changes every
 * dialog shown after it runs.
 */
package com.valtetor.v2code.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.valtetor.printer.R;
import com.valtetor.v3.widget.recycler.WheelAdapter;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import top.defaults.view.DateTimePickerView;
import top.defaults.view.PickerView;

public class DialogUtils {

    public static <T extends PickerView.PickerItem> void setChoiceDialog(AppCompatActivity activity, int position, List<T> items, PickerView.OnItemSelectedListener<T> onSelectedItemChangedListener) {
        if (activity == null) {
            return;
        }
        CustomDialog.build(activity,
                R.layout.v2_dialog_choice,
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        PickerView pickerView = v.findViewById(R.id.pickerView);
                        // Items are set before the position is selected, because the position is
                        // an index into those items.
                        pickerView.setItems(items, onSelectedItemChangedListener);
                        pickerView.setSelectedItemPosition(position);
                    }
                }).show();
    }

    public static <T extends WheelAdapter.Item> void setChoiceDialogV3(AppCompatActivity activity, int position, List<T> list,
                                                                       Consumer<T> consumer) {
        if (activity == null) {
            return;
        }
        // The wheel reports only an index, so it is mapped back with list.get(pos) and the
        // consumer receives the item itself.
        CustomDialog customDialog = CustomDialog.build(activity, R.layout.v3_dialog_choice, (CustomDialog.OnBindView) (dialog, v) -> {
            WheelAdapter.setupWheel((RecyclerView) v.findViewById(R.id.vdc_recycler_view), list, position, pos -> {
                consumer.accept(list.get(pos));
                // The wheel callback is a Kotlin function type, so the lambda must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        });
        // Shown as a non-fullscreen fragment with the BaseDialog_Renririo style, not the default.
        customDialog.setFragmentFullscreen(false);
        customDialog.show(R.style.BaseDialog_Renririo);
    }

    /**
     * Uses the pickerview TimePickerBuilder rather than a CustomDialog. Both buttons get the
     * fontHighLight colour, and the six true flags turn on every column the builder offers: year,
     * month, day, hour, minute and second.
     */
    public static void setChoiceTimeDialog(Context context, OnTimeSelectListener callBack) {
        // 时间选择器
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, callBack);
        timePickerBuilder.setSubmitColor(context.getResources().getColor(R.color.fontHighLight));
        timePickerBuilder.setCancelColor(context.getResources().getColor(R.color.fontHighLight));
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, true});
        timePickerBuilder.build().show();

    }

    public static <T extends PickerView.PickerItem> void setChoiceTimeDialog(AppCompatActivity activity, DateTimePickerView.OnSelectedDateChangedListener onSelectedItemChangedListener) {
        if (activity == null) {
            return;
        }
        CustomDialog.build(activity,
                R.layout.v2_dialog_choice_time,
                new CustomDialog.OnBindView() {
                    @Override
                    public void onBind(final CustomDialog dialog, View v) {
                        TextView tvTitle = v.findViewById(R.id.tvTitle);
                        DateTimePickerView pickerView = v.findViewById(R.id.pickerView);
                        // The start date and the initially selected date are both the current
                        // time, read when the view is bound.
                        pickerView.setStartDate(Calendar.getInstance());
                        pickerView.setSelectedDate(Calendar.getInstance());
                        pickerView.setOnSelectedDateChangedListener(onSelectedItemChangedListener);
                    }
                }).show();
    }

    /**
     * Writes global DialogSettings statics rather than settings for one dialog, so call it once
     * early, before any of the helpers above.
     */
    public static void setDialog() {
        DialogSettings.DEBUGMODE = true;//若项目处于开发阶段，建议设为 true，可弹出全局错误拦截，及在logcat中输出debug信息；但在打包时记得改为false，或使用正式版初始化。
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;//主题风格，支持 iOS 和 Material
        DialogSettings.theme = DialogSettings.THEME.LIGHT;//提示框主题，支持 亮色主题 和 暗色主题
    }

    /**
     * Passes straight through to BottomMenu.show. The listener is told which entry of menuList was
     * clicked, and no null check is made on the activity here.
     */
    public static void bottomMenuDialog(AppCompatActivity activity, String[] menuList, OnMenuItemClickListener onMenuItemClickListener) {
        // 底部列表显示菜单 BottomMenu
        BottomMenu.show(activity, menuList, onMenuItemClickListener);
    }

}
