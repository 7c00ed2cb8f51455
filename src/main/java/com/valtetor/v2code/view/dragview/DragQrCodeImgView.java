/*
 * Shows a square QR code made by ZXingUtils.createQRImage from the bean's text and inversion flag.
 * Both sides are getFinalHeight() pixels. The bitmap is stored on the bean and shown in a
 * MirrorImageView. Zoom changes regenerate the code only when the zoom step actually changes.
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
import com.selmedex.wifilib.comm.Bean.QrCodeImgBean;

public class DragQrCodeImgView extends DragZoomableView<QrCodeImgBean> {

    MirrorImageView imageView;

    public DragQrCodeImgView(QrCodeImgBean currentBean, Context context) {
        super(currentBean, context);
        // The view is inflated without attaching to this parent and then added explicitly.
        imageView = (MirrorImageView) LayoutInflater.from(context)
                .inflate(R.layout.v2_display_img, this, false);
        this.addView(imageView);
    }

    /**
     * @see #currentBean
     */
    @Override
    public void updateViewByCurrentBean() {
        final int height = getFinalHeight();
        // Width and height are both the final height: 120 gives a 120 x 120 image.
        Bitmap bitmap = ZXingUtils.createQRImage(currentBean.getNotEmptyUrl(), height, height,
                currentBean.getInserve());
        Log.d("dragview", "height=" + bitmap.getWidth() + " height =" + bitmap.getHeight());
        currentBean.setBitmap(bitmap);
        imageView.setImageBitmap(bitmap);
        setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
    }

    @Override
    public void inserve() {
        super.inserve();
        // The flag is flipped and the code regenerated at the same size. The translation is not
        // reapplied here.
        currentBean.setInserve(!currentBean.getInserve());
        int height = getFinalHeight();
        Bitmap bitmap = ZXingUtils.createQRImage(currentBean.getNotEmptyUrl(), height, height,
                currentBean.getInserve());
        Log.d("dragview", "height=" + bitmap.getWidth() + " height =" + bitmap.getHeight() + " currentbean.height ="
                + currentBean.getWidth());
        currentBean.setBitmap(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void setZoom(float value) {
        // Zoom is read before and after the superclass change. Slider moves that stay on the same
        // step therefore skip regenerating the bitmap.
        float originZoom = getZoom();
        super.setZoom(value);
        float newZoom = getZoom();
        if (newZoom != originZoom) {
            updateViewByCurrentBean();
        }
    }

    @Override
    public int getProgressBarMaxValue() {
        // The maximum is the last index of UNIT_QRCODE.
        return UnitHelper.UNIT_QRCODE.size() - 1;
    }
}
