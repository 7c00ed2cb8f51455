/*
 * Builds the editing panel for a weight element on a drag-and-drop canvas, and writes each user
 * edit into the bean of the current drag view before asking that view to redraw itself from the
 * bean. onCreateInputView inflates the layout, keeps its fields and buttons, and registers this
 * object as their click and text listener. Picker fields open a choice dialog preselected at the
 * bean's current value. Style buttons flip a boolean flag, and typed weight text is split into a
 * float and integer and decimal strings. onCreateInputView must run before onDragViewAttached,
 * onClick or afterTextChanged, because those read the view fields it assigns.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.DialogUtils;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.view.InputItemView;
import com.valtetor.v2code.view.dragview.DragWeightView;
import com.valtetor.v2code.view.dragview.MyTextChangeListener;
import com.valtetor.v3.ui.base.BaseActivity;
import com.selmedex.wifilib.comm.Bean.WeightBean;

import top.defaults.view.PickerView;

@Deprecated
public class WeightDrawHelper extends BaseDrawHelper<DragWeightView, WeightBean> implements View.OnClickListener,
        MyTextChangeListener {
    public WeightDrawHelper(BaseActivity context, DisplayManager displayManager) {
        super(context, "W", displayManager);
    }

    @Override
    public DragWeightView createDragViewByBean(WeightBean bean) {
        return new DragWeightView(bean, context);
    }

    @Override
    public WeightBean createBean() {
        return new WeightBean();
    }

    /**
     * Panel widgets stay null until onCreateInputView assigns them from the inflated layout.
     */
    InputItemView tv_weight;
    InputItemView tv_weight_decimal;
    InputItemView tv_font;
    InputItemView tv_unit;
    InputItemView tv_font_size;

    View btn_text_rolate_90;
    View btn_text_italics;
    View btn_text_bold;

    @Override
    protected View onCreateInputView() {
        LayoutInflater inflater= LayoutInflater.from(context);
        // Inflated with no parent, so the root's layout parameters are not applied at this point.
        View vi= inflater.inflate(R.layout.v2_inputview_weight, null);

        tv_font= vi.findViewById(R.id.tv_font);
        tv_weight= vi.findViewById(R.id.tv_weight);
        tv_weight_decimal= vi.findViewById(R.id.tv_weight_decimal);
        tv_unit= vi.findViewById(R.id.tv_unit);
        tv_font_size= vi.findViewById(R.id.tv_font_size);

        btn_text_rolate_90= vi.findViewById(R.id.btn_text_rolate_90);
        btn_text_italics= vi.findViewById(R.id.btn_text_italics);
        btn_text_bold= vi.findViewById(R.id.btn_text_bold);

        // Only the weight field reacts to typing; every other widget reacts to clicks.
        tv_weight.addTextChangedListener(this);

        tv_weight_decimal.setOnClickListener(this);
        tv_font.setOnClickListener(this);
        tv_unit.setOnClickListener(this);
        tv_font_size.setOnClickListener(this);

        btn_text_rolate_90.setOnClickListener(this);
        btn_text_italics.setOnClickListener(this);
        btn_text_bold.setOnClickListener(this);

        return vi;
    }

    @Override
    protected void onDragViewAttached(DragWeightView view) {
        // Each label is looked up in its UnitHelper table from the attached view's bean, so the
        // panel shows that element's current settings.
        tv_font.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS, view.getCurrentBean().getFontId()));
        tv_weight_decimal.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_WEIGHT_DECIMAL, view.getCurrentBean().getDecimalBit()));
        tv_font_size.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_FONTS_SIZE, view.getCurrentBean().getFontSize()));
        tv_unit.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_WEIGHT_UNIT, view.getCurrentBean().getUnit()));
    }

    @Override
    public void onClick(View v) {
        if(tv_unit==v){
            // The dialog opens at the index of the current unit; the callback stores the chosen
            // value, redraws the element, then relabels the field from the bean.
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_WEIGHT_UNIT, dragView.getCurrentBean().getUnit()), UnitHelper.UNIT_WEIGHT_UNIT, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                @Override
                public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                    dragView.getCurrentBean().setUnit(selected.value);
                    dragView.updateViewByCurrentBean();
                    tv_unit.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_WEIGHT_UNIT, dragView.getCurrentBean().getUnit()));
                }
            });
        }else if(tv_weight_decimal==v){
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_WEIGHT_DECIMAL, dragView.getCurrentBean().getDecimalBit()), UnitHelper.UNIT_WEIGHT_DECIMAL, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                @Override
                public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                    dragView.getCurrentBean().setDecimalBit(selected.value);
                    dragView.updateViewByCurrentBean();
                    tv_weight_decimal.setText(UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_WEIGHT_DECIMAL, dragView.getCurrentBean().getDecimalBit()));
                }
            });
        }else if(tv_font==v){
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_FONTS, dragView.getCurrentBean().getFontId()), UnitHelper.UNIT_FONTS, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                @Override
                public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                    // Unlike the unit and decimal branches, this label takes the selected item's
                    // text directly rather than looking it up again.
                    dragView.getCurrentBean().setFontId(selected.getValue());
                    dragView.updateViewByCurrentBean();
                    tv_font.setText(selected.getText());
                }
            });
        }else if(btn_text_bold==v){

            // Style buttons only invert a flag and redraw; no label is updated for them.
            dragView.getCurrentBean().setBold(!dragView.getCurrentBean().isBold());
            dragView.updateViewByCurrentBean();

        }else if(btn_text_italics==v){

            dragView.getCurrentBean().setItalics(!dragView.getCurrentBean().isItalics());
            dragView.updateViewByCurrentBean();

        }else if(btn_text_rolate_90==v){

            dragView.getCurrentBean().setRotate90onebyone(!dragView.getCurrentBean().isRotate90onebyone());
            dragView.updateViewByCurrentBean();

        }else if(tv_font_size==v){

            // Same dialog pattern for font size, preselected at the bean's current size.
            DialogUtils.setChoiceDialog(context, UnitHelper.indexOfData(UnitHelper.UNIT_FONTS_SIZE, dragView.getCurrentBean().getFontSize()), UnitHelper.UNIT_FONTS_SIZE, new PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>() {
                @Override
                public void onItemSelected(UnitHelper.UnitShowAndValue selected) {
                    dragView.getCurrentBean().setFontSize(selected.value);
                    dragView.updateViewByCurrentBean();
                    tv_font_size.setText(selected.getText());
                }
            });

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(View v, Editable s) {
        // The dot is escaped because split takes a regex, where a bare dot would match every
        // character.
        String[]sp= s.toString().split("\\.");
        float weight= 0f;
        try {
            // Text that does not parse leaves the weight at 0, for example an empty field or
            // "1.2.3".
            weight= Float.parseFloat(s.toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        dragView.getCurrentBean().setWeight(weight);
        // Examples: "12.50" gives int "12" and dec "50"; "5." gives ["5"] since trailing empty
        // parts are dropped, so dec becomes "0"; "." gives an empty array, so neither part is set.
        if(sp.length>0){
            dragView.getCurrentBean().setWeightInt(sp[0]);
            // Parts after the second are ignored, so "1.2.3" stores int "1" and dec "2" while the
            // weight stays 0.
            if(sp.length>1){
                dragView.getCurrentBean().setWeightDec(sp[1]);
            }else{
                dragView.getCurrentBean().setWeightDec("0");
            }
        }

        // The redraw runs even when parsing failed, so the element shows the values stored above.
        dragView.updateViewByCurrentBean();
    }

}
