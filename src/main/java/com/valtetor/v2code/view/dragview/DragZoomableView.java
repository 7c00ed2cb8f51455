/*
 * Adds a zoom factor to a draggable element. The bean stores the factor, by default between 2/3
 * and 1, while getZoom and setZoom expose it as a percentage through zoomRangeConvert. onMeasure
 * applies the factor to the height measure spec, which is why setZoom requests a layout on change.
 * Subclasses provide the progress bar maximum required by Zoomable.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.view.ViewGroup;

import cn.selrora.log.L;
import cn.selrora.log.Logger;

import com.valtetor.v2code.utils.ktx.FloatRangeConverter;
import com.valtetor.v2code.utils.ktx.SdkKt;
import com.valtetor.v3.widget.layout.Measures;
import com.selmedex.wifilib.comm.Bean.DrawableBean;
import com.selmedex.wifilib.comm.Bean.PrintParams;

public abstract class DragZoomableView<BEAN extends DrawableBean> extends DragView<BEAN> implements Zoomable {
    protected static final float BEAN_ZOOM_MIN = 2f / 3;
    private static final float BEAN_ZOOM_MAX_DEFAULT = 1.0f;
    private static final Logger logger = L.withTag(DragZoomableView.class.getSimpleName());
    private FloatRangeConverter zoomRangeConvert;

    public DragZoomableView(BEAN currentBean, Context context) {
        this(currentBean, context, new FloatRangeConverter(BEAN_ZOOM_MIN, BEAN_ZOOM_MAX_DEFAULT));
    }

    public DragZoomableView(BEAN currentBean, Context context, FloatRangeConverter zoomRangeConvert) {
        super(currentBean, context);
        this.zoomRangeConvert = zoomRangeConvert;
    }

    /**
     * A factor of exactly 1, or zero or below, leaves the height spec untouched; any other factor
     * scales it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float zoomPercent = currentBean.getZoom();

        final int finalHeightMeasureSpec;
        if (zoomPercent == BEAN_ZOOM_MAX_DEFAULT || zoomPercent <= 0f) {
            finalHeightMeasureSpec = heightMeasureSpec;
        } else {
            finalHeightMeasureSpec = Measures.scale(heightMeasureSpec, zoomPercent);
        }

        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec);
    }

    /**
     * Falls back from this view's height to the parent's height and then to 100 dp, for callers
     * that run before layout has given sizes.
     */
    protected int getHeightSafely() {
        int h = getHeight();
        if (h != 0) {
            return h;
        }
        if (getParent() instanceof ViewGroup) {
            final int ph;
            ph = ((ViewGroup) getParent()).getHeight();
            if (ph != 0) {
                return ph;
            }
        }
        logger.w("isLaidOut=%s, 获取的高度无效, 使用100dp兜底", isLaidOut());
        return SdkKt.dp(100, getContext());
    }

    /**
     * Once laid out with no layout pending, the height already includes the zoom; before that it
     * estimates line height, or PrintParams.currentHighPx, times the zoom, e.g. line height 120
     * and zoom 0.75 give 90.
     */
    protected int getFinalHeight() {
        int ch;
        final boolean ok = isLaidOut() && !isLayoutRequested() && getHeight() > 0;
        if (ok) {
            return getHeight();
        } else {
            ch = displayContent != null && displayContent.getLineHeight() != 0 ? displayContent.getLineHeight() : 0;
            if (ch == 0) {
                ch = PrintParams.currentHighPx;
                logger.w("获取maxHeight失败, 使用PrintParams.currentHighPx兜底");
            }
        }
        return (int) (ch * currentBean.getZoom());
    }

    @Override
    public float getZoom() {
        return zoomRangeConvert.toPercent(currentBean.getZoom());
    }

    @Override
    public void setZoom(float value) {
        // Converts the percentage back to a bean factor; an unchanged factor skips the relayout.
        float zoom = zoomRangeConvert.toValue(value);
        if (currentBean.getZoom() != zoom) {
            currentBean.setZoom(zoom);
            //显示效果自动缩小/放大的view无法自动adapt新的绘制区域, 需主动调用
            requestLayout();
        }
    }

}
