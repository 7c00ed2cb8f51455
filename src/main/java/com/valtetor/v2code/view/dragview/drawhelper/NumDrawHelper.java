/*
 * Editor panel that binds an inflated input view to the current DragNumView and its NumBean.
 * onDragViewAttached copies the bean into the fields. Clicks toggle the bold, italics or rotate-90
 * flag, or open pickers for digit count and font size, and text edits on origin and step are
 * parsed and bounded. Every change is written to the bean first and then drawn with
 * updateViewByCurrentBean. The digit count bitNum sets the limit 10^bitNum that origin and step
 * must stay below.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.DialogUtils;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.DragNumView;
import com.valtetor.v2code.view.dragview.MyTextChangeListener;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.NumBean;

import top.defaults.view.PickerView;

@Deprecated
public class NumDrawHelper extends BaseDrawHelper<DragNumView, NumBean> implements View.OnClickListener, MyTextChangeListener {
    /**
     * These views are found in onCreateInputView and stay null until the input view is created, so
     * the callbacks below rely on that order.
     */
    InputItemView tv_font;
    InputItemView tv_bitnum;
    InputItemView tv_origin;
    InputItemView tv_step;
    InputItemView tv_font_size;
    View btn_text_rolate_90;
    View btn_text_italics;
    View btn_text_bold;

    public NumDrawHelper(BaseActivity context, DisplayManager manager) {
        super(context, "S", manager);
    }

    @Override
    public DragNumView createDragViewByBean(NumBean bean) {
        return new DragNumView(bean, context);
    }

    @Override
    public NumBean createBean() {
        return new NumBean();
    }

    @Override
    protected View onCreateInputView() {
        View view = LayoutInflater.from(context).inflate(R.layout.v2_inputview_num, null);
        tv_font = view.findViewById(R.id.tv_font);
        tv_bitnum = view.findViewById(R.id.tv_bitnum);
        tv_origin = view.findViewById(R.id.tv_origin);
        tv_step = view.findViewById(R.id.tv_step);
        tv_font_size = view.findViewById(R.id.tv_font_size);
        btn_text_rolate_90 = view.findViewById(R.id.btn_text_rolate_90);
        btn_text_italics = view.findViewById(R.id.btn_text_italics);
        btn_text_bold = view.findViewById(R.id.btn_text_bold);
        // Only origin and step are free text; the other fields are chosen from pickers or act as
        // toggles.
        tv_origin.addTextChangedListener(this);
        tv_step.addTextChangedListener(this);
        tv_font.setOnClickListener(this);
        tv_bitnum.setOnClickListener(this);
        tv_font_size.setOnClickListener(this);
        btn_text_rolate_90.setOnClickListener(this);
        btn_text_italics.setOnClickListener(this);
        btn_text_bold.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onDragViewAttached(DragNumView dragView) {
        // Stored values are mapped to their display labels through the UnitHelper tables.
        tv_font.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS, dragView.getCurrentBean().getFontId()));
        tv_bitnum.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_BIT, dragView.getCurrentBean().getBitNum()));
        tv_origin.setText(dragView.getCurrentBean().getOrigin() + "");
        tv_step.setText(dragView.getCurrentBean().getStep() + "");
        tv_font_size.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS_SIZE, dragView.getCurrentBean().getFontSize()));
    }

    @Override
    public void onClick(View v) {
        if (tv_bitnum == v) {
            // The picker opens on the index of the current digit count.
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_BIT, dragView.getCurrentBean().getBitNum()), UnitHelper.UNIT_BIT, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                @Override
                public void onItemSelected(UnitHelper.UnitShowAndValue selectedItem) {
                    // A count of n digits gives the exclusive bound 10^n; for example, 3 digits
                    // give 1000.
                    int bitValue = (int) Math.pow(10, selectedItem.value);

                    // origin
                    int originValue = dragView.getCurrentBean().getOrigin();
                    // One modulo already brings the value below the bound, so the loop runs at
                    // most once. For example, origin 12345 with 3 digits becomes 345, and the
                    // field shows it.
                    while (originValue >= bitValue) {
                        originValue = originValue % bitValue;
                        tv_origin.setText(originValue + "");
                    }

                    // update origin and bit
                    dragView.getCurrentBean().setOrigin(originValue);
                    // Origin and digit count are both stored before the single redraw, so the view
                    // never draws an origin that exceeds the new count.
                    dragView.getCurrentBean().setBitNum(selectedItem.value);
                    dragView.updateViewByCurrentBean();
                    tv_bitnum.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_BIT, dragView.getCurrentBean().getBitNum()));
                }
            });
        } else if (tv_font == v) {
            // font
        } else if (btn_text_bold == v) {
            // Each style button flips one bean flag and redraws.
            dragView.getCurrentBean().setBold(!dragView.getCurrentBean().isBold());
            dragView.updateViewByCurrentBean();
        } else if (btn_text_italics == v) {
            dragView.getCurrentBean().setItalics(!dragView.getCurrentBean().isItalics());
            dragView.updateViewByCurrentBean();
        } else if (btn_text_rolate_90 == v) {
            dragView.getCurrentBean().setRotate90onebyone(!dragView.getCurrentBean().isRotate90onebyone());
            dragView.updateViewByCurrentBean();
        } else if (tv_font_size == v) {
            // A font size pick stores the item value, redraws and then relabels the field.
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_FONTS_SIZE, dragView.getCurrentBean().getFontSize()), UnitHelper.UNIT_FONTS_SIZE, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                @Override
                public void onItemSelected(UnitHelper.UnitShowAndValue selectedItem) {
                    dragView.getCurrentBean().setFontSize(selectedItem.value);
                    dragView.updateViewByCurrentBean();
                    tv_font_size.setText(selectedItem.getText());
                }
            });

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(View view, Editable content) {
        // Empty or non-numeric text such as "" or "12a" falls back to 0. Negative input such as
        // "-5" is kept, because only the upper bound is checked.
        int originOrStepValue = 0;
        try {
            originOrStepValue = Integer.parseInt(content.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The bound comes from the bean's current digit count, so it follows the last picker
        // choice.
        int bitValue = (int) Math.pow(10, dragView.getCurrentBean().getBitNum());
        if (tv_origin == view) {
            // Origin wraps modulo the bound: with 4 digits, 12345 becomes 2345 and the field is
            // rewritten.
            if (originOrStepValue >= bitValue) {
                originOrStepValue = originOrStepValue % bitValue;
                tv_origin.setText(originOrStepValue + "");
            }
            dragView.getCurrentBean().setOrigin(originOrStepValue);
            dragView.updateViewByCurrentBean();
        } else if (tv_step == view) {
            // Step is clamped instead of wrapped: with 3 digits, 1500 becomes 999.
            if (originOrStepValue >= bitValue) {
                originOrStepValue = bitValue - 1;
                tv_step.setText(originOrStepValue + "");
            }
            dragView.getCurrentBean().setStep(originOrStepValue);
            dragView.updateViewByCurrentBean();
        }
    }
}
