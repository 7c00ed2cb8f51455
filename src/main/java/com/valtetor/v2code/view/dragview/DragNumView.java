/*
 * A text element that shows the bean's origin number left-padded with zeros to at least
 * getBitNum() digits, using the styling and layout of BaseDragTextView.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmedex.wifilib.comm.Bean.NumBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;

import java.text.DecimalFormat;

public class DragNumView extends BaseDragTextView<NumBean> {


    public DragNumView(NumBean currentBean, Context context) {
        super(currentBean, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // The shared text view is added with wrap-content size on both axes.
        this.addView(this.textView, params);
    }

    @Override
    protected void updateContent() {
        PrintParams.displayPoint2px(NumBean.font2textHeight(currentBean.getFont()));
        // The text comes from getShowContent, not from a stored string.
        textHelper.updateTextByBean(currentBean, getShowContent());
    }

    public String getShowContent() {
        currentBean.getBitNum();
        // The pattern is one '0' per digit. With bitNum 4, origin 42 becomes "0042". A longer
        // number such as 12345 stays "12345", because DecimalFormat does not cut integer digits.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < currentBean.getBitNum(); i++) {
            buf.append('0');
        }
        DecimalFormat df = new DecimalFormat(buf.toString());
        return df.format(currentBean.getOrigin());
    }

}
