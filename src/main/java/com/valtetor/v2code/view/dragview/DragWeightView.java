/*
 * Deprecated text element that shows a weight value, padded and rounded to the bean's integer and
 * decimal digit counts and followed by the unit label.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valtetor.v2code.utils.UnitHelper;
import com.selmedex.wifilib.comm.Bean.NumBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;
import com.selmedex.wifilib.comm.Bean.WeightBean;

import java.text.DecimalFormat;

@Deprecated
public class DragWeightView extends BaseDragTextView<WeightBean> {

    public DragWeightView(WeightBean currentBean, Context context) {
        super(currentBean, context);
        // The text view wraps its content, so its size follows the formatted text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, params);
    }

    @Override
    protected void updateContent() {
        PrintParams.displayPoint2px(NumBean.font2textHeight(currentBean.getFont()));
        textHelper.updateTextByBean(currentBean, getShowContent());
    }

    /**
     * Builds a DecimalFormat pattern of zeros: 2 integer and 1 decimal digits give 00.0, so weight
     * 3.456 shows as 03.5, followed by the unit label looked up from the bean's unit.
     */
    public String getShowContent() {
        currentBean.getIntBit();
        StringBuffer sb = new StringBuffer();
        //补0
        for (int i = 0; i < currentBean.getIntBit(); i++) {
            sb.append('0');
        }
        if (currentBean.getDecimalBit() > 0) {
            sb.append('.');
            for (int i = 0; i < currentBean.getDecimalBit(); i++) {
                sb.append('0');
            }
        }
        DecimalFormat dm = new DecimalFormat(sb.toString());
        return dm.format(currentBean.getWeight()) +
                UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_WEIGHT_UNIT, currentBean.getUnit());
    }
}
