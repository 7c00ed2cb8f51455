/*
 * Shows a barcode drawn by ZXingUtils in a MirrorImageView. The bean's barcode type is looked up
 * in UNIT_BARCODE, and that entry's error display text and bar value are passed to the encoder
 * together with the bean text and inversion flag. The bitmap is twice as wide as getFinalHeight()
 * and as tall as it. The result is stored on the bean and shown.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;

import com.valtetor.printer.R;
import com.valtetor.v2code.utils.UnitHelper;
import com.valtetor.v2code.utils.ZXingUtils;
import com.valtetor.v2code.view.mirrorview.MirrorImageView;
import com.selmedex.wifilib.comm.Bean.BarCodeBean;

public class DragBarCodeView extends DragZoomableView<BarCodeBean> {

    MirrorImageView imageView;

    public DragBarCodeView(BarCodeBean currentBean, Context context) {
        super(currentBean, context);
        // The view is inflated without attaching to this parent, then added explicitly on the next
        // line.
        imageView = (MirrorImageView) LayoutInflater.from(context)
                .inflate(R.layout.v2_display_img, this, false);
        this.addView(imageView);
    }

    /**
     * @see #currentBean
     */
    @Override
    public void updateViewByCurrentBean() {
        Log.d("dragview", "activityback = " + currentBean);
        // The width is double the height: a final height of 100 gives a 200 x 100 bitmap request.
        final int height = getFinalHeight();
        Bitmap bitmap = ZXingUtils.encodeAsBitmap(currentBean.getNotEmptyUrl(),
                UnitHelper.UNIT_BARCODE.get(UnitHelper.indexOfData(UnitHelper.UNIT_BARCODE, currentBean.getBarcodetype()))
                        .getErrorDisplayText(),
                UnitHelper.UNIT_BARCODE.get(UnitHelper.indexOfData(UnitHelper.UNIT_BARCODE, currentBean.getBarcodetype()))
                        .getValueBar(), height * 2, height,
                currentBean.getInserve());

        // When encoding yields no bitmap, the previous image and position are left as they were.
        if (bitmap == null) {
            return;
        }
        Log.d("dragview", "width=" + bitmap.getWidth() + " height =" + bitmap.getHeight() + " currentbean.width ="
                + currentBean.getWidth());
        // The rendered bitmap is kept on the bean as well as shown.
        currentBean.setBitmap(bitmap);
        imageView.setImageBitmap(bitmap);
        setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
    }

    @Override
    public void inserve() {
        // After the superclass call, this flips the bean flag and re-encodes with the same sizing.
        // Unlike updateViewByCurrentBean, it does not reapply the translation.
        super.inserve();
        int height = getFinalHeight();
        currentBean.setInserve(!currentBean.getInserve());
        Bitmap bitmap = ZXingUtils.encodeAsBitmap(currentBean.getNotEmptyUrl(),
                UnitHelper.UNIT_BARCODE.get(UnitHelper
                        .indexOfData(UnitHelper.UNIT_BARCODE, currentBean.getBarcodetype()))
                        .getErrorDisplayText(),
                UnitHelper.UNIT_BARCODE.get(UnitHelper
                        .indexOfData(UnitHelper.UNIT_BARCODE, currentBean.getBarcodetype()))
                        .getValueBar(), height * 2, height,
                currentBean.getInserve());
        if (bitmap == null) {
            return;
        }
        Log.d("dragview", "height=" + bitmap.getWidth() + " height =" + bitmap.getHeight() + " currentbean.height ="
                + currentBean.getWidth());
        currentBean.setBitmap(bitmap);
        imageView.setImageBitmap(bitmap);

    }

    @Override
    public int getProgressBarMaxValue() {
        // The progress bar maximum for this element is 0.
        return 0;
    }
}
