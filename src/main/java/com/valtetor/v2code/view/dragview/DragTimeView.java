/*
 * A text element that shows the bean's date formatted with the bean's time format, in the shared
 * text view with wrap-content size.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valtetor.v2code.utils.DateTimeUtil;
import com.valtetor.v2code.utils.UnitHelper;
import com.selmedex.wifilib.comm.Bean.TimeBean;

@Deprecated
public class DragTimeView extends BaseDragTextView<TimeBean> {

    public DragTimeView(TimeBean currentBean, Context context) {
        super(currentBean, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        this.addView(this.textView, params);
    }

    @Override
    protected void updateContent() {
        // The stored time format value is looked up in UNIT_TIMEFORMAT to get its display pattern,
        // and DateTimeUtil then formats the bean's date with that pattern.
        textHelper.updateTextByBean(currentBean, DateTimeUtil.getFormatDate(currentBean
                        .getDate(),
                UnitHelper.getShowByValueFromDatas(UnitHelper.UNIT_TIMEFORMAT, currentBean.getTimeFormat())));
    }
}
