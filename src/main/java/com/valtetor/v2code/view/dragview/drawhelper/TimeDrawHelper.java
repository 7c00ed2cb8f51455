/*
 * Builds the input panel for a dragged time element and keeps the element's bean, its drag view
 * and the panel fields in step. onCreateInputView inflates the panel and routes each control's
 * clicks to onClick; onDragViewAttached then fills the fields from the attached view's bean, so
 * the panel has to exist before a view is attached. Each edit changes the current bean first and
 * then calls updateViewByCurrentBean so the drag view redraws from it. Dialog edits also rewrite
 * the matching field's label.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.valtetor.printer.R;
import com.valtetor.v2code.utils.DateTimeUtil;
import com.valtetor.v2code.utils.DialogUtils;
import com.valtetor.v2code.utils.SpannableStringHelper;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.DragTimeView;
import com.valtetor.v2code.view.dragview.MyTextChangeListener;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.TimeBean;

import java.util.Date;

import top.defaults.view.PickerView;

@Deprecated
public class TimeDrawHelper extends BaseTextHelper<DragTimeView, TimeBean> implements View.OnClickListener, MyTextChangeListener {

    /**
     * tv_time always shows the bean's date formatted with the text of UNIT_TIMEFORMAT entry 2 as
     * the pattern, not with the bean's own chosen time format.
     */
    InputItemView tv_time;
    InputItemView tv_font;
    InputItemView tv_font_size;
    View btn_text_rolate_90;
    InputItemView tv_bitnum;
    View btn_text_italics;
    View btn_text_bold;
    View btn_line_bottom;
    TextView btn_line_center;
    InputItemView tv_time_format;

    public TimeDrawHelper(BaseActivity contextt, DisplayManager manager) {
        super(contextt, "T", manager);
    }

    @Override
    public DragTimeView createDragViewByBean(TimeBean bean) {
        return new DragTimeView(bean, context);
    }

    @Override
    public TimeBean createBean() {
        return new TimeBean();
    }

    @Override
    protected View onCreateInputView() {
        // With a null parent the root's layout attributes are not applied at inflate time; the
        // caller places the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.v2_inputview_time, null);
        tv_font = view.findViewById(R.id.tv_font);
        tv_bitnum = view.findViewById(R.id.tv_bitnum);
        tv_font_size = view.findViewById(R.id.tv_font_size);
        btn_text_rolate_90 = view.findViewById(R.id.btn_text_rolate_90);
        btn_text_italics = view.findViewById(R.id.btn_text_italics);
        btn_text_bold = view.findViewById(R.id.btn_text_bold);
        btn_line_bottom = view.findViewById(R.id.btn_line_bottom);
        btn_line_center = view.findViewById(R.id.btn_line_center);
        tv_time_format = view.findViewById(R.id.tv_time_format);
        tv_time = view.findViewById(R.id.tv_time);
        // Every control shares this listener, and onClick tells them apart by comparing view
        // references.
        tv_time.setOnClickListener(this);
        tv_font.setOnClickListener(this);
        tv_time_format.setOnClickListener(this);
        tv_font_size.setOnClickListener(this);
        btn_text_rolate_90.setOnClickListener(this);
        btn_text_italics.setOnClickListener(this);
        btn_text_bold.setOnClickListener(this);
        btn_line_bottom.setOnClickListener(this);
        btn_line_center.setOnClickListener(this);

        // The centre-line button's label is "Aa" drawn with a mid-line span, so it previews the
        // style it toggles.
        btn_line_center.setText(new SpannableStringHelper.Builder().content("Aa").midLine(true)
                .create());

        return view;
    }

    @Override
    protected void onDragViewAttached(DragTimeView dragView) {
        // Stored values are mapped back to display text through the matching unit table, so each
        // field shows a label rather than a raw value.
        tv_font.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS, dragView.getCurrentBean().getFontId()));
        // Uses the same pattern as the date-picker callback, so the field reads the same after
        // attach and after a new date is picked.
        tv_time.setText(DateTimeUtil.getFormatDate(dragView.getCurrentBean().getDate(), UnitHelper.UNIT_TIMEFORMAT.get(2).getText()));
        tv_time_format.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_TIMEFORMAT, dragView.getCurrentBean().getTimeFormat()));
        tv_font_size.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS_SIZE, dragView.getCurrentBean().getFontSize()));
    }

    @Override
    public void onClick(View v) {
        if (tv_time == v) {
            // The callback runs after the user confirms and reads the dragView field at that
            // moment, so it edits whichever view is attached then.
            DialogUtils.setChoiceTimeDialog(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    dragView.getCurrentBean().setDate(date);
                    tv_time.setText(DateTimeUtil.getFormatDate(date, UnitHelper.UNIT_TIMEFORMAT.get(2).getText()));
                    dragView.updateViewByCurrentBean();
                }
            });
        } else if (tv_time_format == v) {
            // The picker opens on the index of the bean's current format; on a pick the value is
            // stored, the view redrawn, and the label looked up again from the stored value.
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_TIMEFORMAT, dragView.getCurrentBean().getTimeFormat()), UnitHelper.UNIT_TIMEFORMAT, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                @Override
                public void onItemSelected(UnitHelper.UnitShowAndValue item) {
                    dragView.getCurrentBean().setTimeFormat(item.value);
                    dragView.updateViewByCurrentBean();
                    tv_time_format.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_TIMEFORMAT, dragView.getCurrentBean().getTimeFormat()));
                }
            });
        } else if (btn_line_center == v) {
            // The style buttons only flip a boolean in the bean and redraw; no field in this panel
            // shows the toggled state.
            dragView.getCurrentBean().setLineCenter(!dragView.getCurrentBean().isLineCenter());
            dragView.updateViewByCurrentBean();
        } else if (btn_line_bottom == v) {
            dragView.getCurrentBean().setLineBottom(!dragView.getCurrentBean().isLineBottom());
            dragView.updateViewByCurrentBean();
        } else if (btn_line_bottom == v) {
            dragView.getCurrentBean().setLineBottom(!dragView.getCurrentBean().isLineBottom());
            dragView.updateViewByCurrentBean();
        } else if (btn_text_bold == v) {
            dragView.getCurrentBean().setBold(!dragView.getCurrentBean().isBold());
            dragView.updateViewByCurrentBean();
        } else if (btn_text_italics == v) {
            dragView.getCurrentBean().setItalics(!dragView.getCurrentBean().isItalics());
            dragView.updateViewByCurrentBean();
        } else if (btn_text_rolate_90 == v) {
            dragView.getCurrentBean().setRotate90onebyone(!dragView.getCurrentBean().isRotate90onebyone());
            dragView.updateViewByCurrentBean();
        }else if (tv_font == v) {
        }else if (tv_font_size == v) {
            // The font-size picker opens on the current size's index; unlike the format picker,
            // its label is taken straight from the picked item's text.
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_FONTS_SIZE, dragView.getCurrentBean().getFontSize()), UnitHelper.UNIT_FONTS_SIZE, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                @Override
                public void onItemSelected(UnitHelper.UnitShowAndValue item) {
                    dragView.getCurrentBean().setFontSize(item.value);
                    dragView.updateViewByCurrentBean();
                    tv_font_size.setText(item.getText());
                }
            });
        }
    }

    /**
     * The drag view is redrawn whether or not the text parses; a NumberFormatException is only
     * printed.
     */
    @Override
    public void afterTextChanged(View v,Editable s) {
        try {
            // Only checks that the input is a number; the parsed value is not used.
            Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        dragView.updateViewByCurrentBean();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }




}
