/*
 * Base for draggable text elements whose text comes from a bean. The constructor builds one
 * MultilineTextView, used both as the shown TextView and as the target of an
 * EditableTextViewHelper. Each refresh applies the bean's attributes, moves the view to the bean's
 * position, then lets the subclass set the text in updateContent. Zoom maps a 0-to-1 value onto an
 * index in UNIT_FONTS_SIZE, writes that font size into the bean and redraws.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.widget.TextView;

import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.view.EditableTextViewHelper;
import com.valtetor.v2code.view.mirrorview.MultilineTextView;
import com.valtetor.v3.widget.layout.Measures;
import com.selmedex.wifilib.comm.Bean.BaseTextBean;

public abstract class BaseDragTextView<T extends BaseTextBean> extends DragView<T> implements Zoomable {

    protected EditableTextViewHelper textHelper;
    protected TextView textView;

    public BaseDragTextView(T currentBean, Context context) {
        super(currentBean, context);
        // Both fields point at the same view, so helper changes show in textView. Subclasses must
        // add textView to the layout themselves.
        MultilineTextView multilineTextView = new MultilineTextView(context);
        textView = multilineTextView;
        textHelper = new EditableTextViewHelper(multilineTextView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is passed on with its mode set to UNSPECIFIED, so the text can measure
        // to its full height instead of being limited by the parent.
        super.onMeasure(widthMeasureSpec, Measures.copyWith(heightMeasureSpec, MeasureSpec.UNSPECIFIED));
    }

    /**
     * @see #currentBean
     */
    @Override
    public void updateViewByCurrentBean() {
        // Styling comes first, then position, then the subclass text, so updateContent writes into
        // an already styled view.
        textHelper.updateAttrByBean(currentBean);
        setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
        updateContent();
    }

    protected abstract void updateContent();

    /**
     * 实现组件反色，
     */
    @Override
    public void inserve() {
        // Only the bean flag is flipped; the whole view is then rebuilt from the bean.
        currentBean.setInserve(!currentBean.isInserve());
        updateViewByCurrentBean();
    }

    @Override
    public void setZoom(float value) {
        // The value is expected in 0..1 and is truncated to an index. With 10 sizes, 0.5 gives
        // (int)4.5 = 4 and 1.0 gives 9, the last entry.
        int index = (int) ((UnitHelper.UNIT_FONTS_SIZE.size() - 1) * value);
        currentBean.setFontSize(UnitHelper.UNIT_FONTS_SIZE.get(index).getValue());
        updateViewByCurrentBean();
    }

    @Override
    public float getZoom() {
        int fontSize = currentBean.getFontSize();
        // This is the inverse of setZoom. Index 4 of 10 sizes gives 4/9 ≈ 0.444, so setZoom(0.5)
        // followed by getZoom() returns 0.444, not 0.5.
        int index = UnitHelper.indexOfData(UnitHelper.UNIT_FONTS_SIZE,fontSize);
        return index*1f / (UnitHelper.UNIT_FONTS_SIZE.size() - 1);
    }

    @Override
    public int getProgressBarMaxValue() {
        // The maximum is the last index of the font size list.
        return UnitHelper.UNIT_FONTS_SIZE.size() - 1;
    }

}
