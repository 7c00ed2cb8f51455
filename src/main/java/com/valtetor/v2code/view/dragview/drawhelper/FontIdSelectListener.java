/*
 * Picker callback for the NumDrawHelper it holds: it stores the chosen item's value as the current
 * bean's font id, redraws the drag view, then shows the item's text in the font field.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import com.valtetor.v2code.utils.UnitHelper;

import top.defaults.view.PickerView;

class FontIdSelectListener implements PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue> {
    final NumDrawHelper helper;

    @Override
    public void onItemSelected(UnitHelper.UnitShowAndValue selectedItem) {
        helper.dragView.getCurrentBean().setFontId(selectedItem.getValue());
        helper.dragView.updateViewByCurrentBean();
        helper.tv_font.setText(selectedItem.getText());
    }

    FontIdSelectListener(NumDrawHelper helper) {
        this.helper = helper;
    }
}
