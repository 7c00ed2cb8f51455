/*
 * Picker callback that stores the chosen font value in the current bean of the helper's drag view,
 * redraws that view, then shows the chosen item's label in the font field.
 */
package com.valtetor.v2code.view.dragview.drawhelper;

import com.valtetor.v2code.utils.UnitHelper;

import top.defaults.view.PickerView;

class FontSelectListener implements PickerView.OnItemSelectedListener<UnitHelper.UnitShowAndValue>{

    final TimeDrawHelper helper;
    FontSelectListener(TimeDrawHelper drawHelper) {
        helper = drawHelper;
    }
    @Override
    public void onItemSelected(UnitHelper.UnitShowAndValue item) {
        // The bean is changed before the redraw, so the drag view renders with the new font id.
        helper.dragView.getCurrentBean().setFontId(item.getValue());
        helper.dragView.updateViewByCurrentBean();
        helper.tv_font.setText(item.getText());
    }
}
