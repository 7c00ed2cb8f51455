/*
 * A text element whose displayed text is the bean's content string, shown in the shared text view
 * with wrap-content size.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selmedex.wifilib.comm.Bean.TextBean;

public class DragTextView extends BaseDragTextView<TextBean> {


    public DragTextView(TextBean currentBean, Context context) {
        super(currentBean, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        this.addView(this.textView, params);
    }

    @Override
    protected void updateContent() {
        // The content is passed unchanged to the helper together with the bean.
        textHelper.updateTextByBean(currentBean, currentBean.getContent());
    }
}
