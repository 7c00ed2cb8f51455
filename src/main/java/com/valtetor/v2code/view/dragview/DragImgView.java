/*
 * Loads the bean's image through Glide into a MirrorImageView, then shows it through a
 * grayscale-threshold colour filter that can be inverted. Algorithm type 1 adds an edge-detection
 * transform. Type 2 changes the threshold of the binary filter. In both cases the bean's slider
 * percent is mapped through the FloatRangeConverter pairs below. Changes to algorithm, percent,
 * inversion or the image view's size all go through updateViewByCurrentBean, which starts a fresh
 * load. A registered listener hears when the load for the bean's current URL finishes.
 */
package com.valtetor.v2code.view.dragview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;

import cn.selrora.log.L;
import cn.selrora.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.valtetor.printer.R;
import com.valtetor.v2code.utils.ktx.ColorMatrixKt;
import com.valtetor.v2code.utils.ktx.FloatRangeConverter;
import com.valtetor.v2code.view.mirrorview.MirrorImageView;
import com.valtetor.v3.data.glide.EdgeDetectionBitmapTransformation;
import com.valtetor.v3.data.glide.ExternalUri;
import com.selmedex.wifilib.comm.Bean.ImageBean;

public class DragImgView extends DragZoomableView<ImageBean> {

    /**
     * The shared default filter is gray followed by binary at threshold 122. It is reused whenever
     * no custom threshold applies.
     */
    private static final ColorMatrix COLOR_MATRIX_DEFAULT = ColorMatrixKt.binary(ColorMatrixKt.gray(new ColorMatrix()), 122);
    /**
     * The inverted default is built from a copy, so the shared default matrix stays as it is
     * whatever reverse does to its argument.
     */
    private static final ColorMatrix COLOR_MATRIX_DEFAULT_INVERSE = ColorMatrixKt.reverse(new ColorMatrix
            (COLOR_MATRIX_DEFAULT));
    private static Logger logger = L.withTag("DragImgView");

    /**
     * Percent range accepted for the edge-detection slider value.
     */
    private final FloatRangeConverter constantPercentRange = new FloatRangeConverter(.001f, 1f);
    /**
     * The edge-detection value range is declared from 10 down to 0, the reverse of the percent
     * range.
     */
    private final FloatRangeConverter constantRange = new FloatRangeConverter(10f, 0f);
    private final FloatRangeConverter binaryThresholdPercentRange = new FloatRangeConverter(.001f, 1f);
    /**
     * Binary thresholds are mapped into 1..254.
     */
    private final FloatRangeConverter binaryThresholdRange = new FloatRangeConverter(1f, 254f);
    MirrorImageView imageView;
    private String externalUriType;
    private OnPreImageLoadFinishListener mOnPreImageLoadFinishListener;

    public DragImgView(ImageBean currentBean, Context context) {
        super(currentBean, context,
                new FloatRangeConverter(0.6666667F, 4.0F));
        imageView = (MirrorImageView) LayoutInflater.from(context)
                .inflate(R.layout.v2_display_img, this, false);
        imageView.setForceHeightExactly(true);
        imageView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop,
                                             oldRight, oldBottom) -> {
            // A reload happens only when width or height actually changed, so a layout pass that
            // keeps the same size does not start another load.
            if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
                updateViewByCurrentBean();
            }
        });
        this.addView(imageView);
    }

    /**
     * @see #currentBean
     */
    @Override
    public void updateViewByCurrentBean() {
        final RequestManager requestManager = Glide.with(this);
        RequestBuilder<Drawable> requestBuilder;
        // External files are wrapped in an ExternalUri with the type given to setExternalUriType.
        // That setter has to be called before the first update if the type matters.
        if (currentBean.isExternalFile()) {
            requestBuilder = requestManager.load(new ExternalUri(externalUriType, Uri.parse
                    (currentBean.getFileUrl())));
        } else {
            requestBuilder = requestManager.load(currentBean.getFileUrl());
        }

        // NaN marks that no edge detection is applied. 122 is the default binary threshold,
        // matching COLOR_MATRIX_DEFAULT.
        double edgeDetectionTh = Double.NaN;
        float binaryTh = 122f;
        float thresholdPerent = currentBean.getAlgorithmValuePercent();
        switch (currentBean.getAlgorithmType()) {
            case 1:
                // A percent outside the converter's range falls back to an edge value of 5.0. For
                // type 2, an out-of-range percent keeps 122. Any other type leaves both defaults,
                // giving a plain fit-centre load with the default filter.
                if (constantPercentRange.contains(thresholdPerent)) {
                    edgeDetectionTh = constantRange.toValue
                            (constantPercentRange.toPercent(thresholdPerent));
                } else {
                    edgeDetectionTh = 5.0;
                }
                break;
            case 2:
                if (binaryThresholdPercentRange.contains(thresholdPerent)) {
                    binaryTh = binaryThresholdRange.toValue
                            (binaryThresholdPercentRange.toPercent(thresholdPerent));
                }
                break;
        }

        if (!Double.isNaN(edgeDetectionTh)) {
            // The edge-detection path downsamples to fit centre and applies FitCenter before the
            // edge transform in one MultiTransformation.
            requestBuilder = requestBuilder.downsample(DownsampleStrategy.FIT_CENTER)
                    .optionalTransform
                            (new MultiTransformation<>(new FitCenter(),
                                    new EdgeDetectionBitmapTransformation(edgeDetectionTh)));
        } else {
            requestBuilder = requestBuilder.optionalFitCenter();
        }
        // The currently shown drawable becomes the placeholder, so the old image stays visible
        // while the new one loads. A transparent drawable is used when nothing is shown yet.
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            drawable = getContext().getDrawable(android.R.color.transparent);
        }
        requestBuilder
                .placeholder(drawable)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean
                                                        isFirstResource) {
                        logger.v("onLoadFailed() called with: e = [%s], model = [%s], " +
                                "target = [%s], isFirstResource = [%s]", e, model, target,
                                isFirstResource);
                        notifyImageLoadFinish(model, e);
                        // Returning false lets Glide go on with its normal handling of the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource
                                                           dataSource, boolean isFirstResource) {
                        logger.v("onResourceReady() called with: resource = [%s], model = [%s], " +
                                "target = [%s], dataSource = [%s], isFirstResource = [%s]",
                                requestManager, model, target, dataSource, isFirstResource);
                        notifyImageLoadFinish(model, null);
                        return false;
                    }
                })
                .into(imageView);

        ColorMatrix colorMatrix;
        // An exact 122, whether from the default or mapped from a type 2 percent, reuses the
        // shared matrix instead of building a new one.
        if (binaryTh == 122f) {
            colorMatrix = COLOR_MATRIX_DEFAULT;
        } else {
            // The float threshold is truncated to int.
            colorMatrix = ColorMatrixKt.binary(ColorMatrixKt.gray(new ColorMatrix()), (int) binaryTh);
        }

        int background = 0;
        if (currentBean.isInserve()) {
            // The reference comparison picks the precomputed inverse for the shared default. A
            // freshly built matrix is reversed directly instead.
            if (colorMatrix == COLOR_MATRIX_DEFAULT) {
                colorMatrix = COLOR_MATRIX_DEFAULT_INVERSE;
            } else {
                colorMatrix = ColorMatrixKt.reverse(colorMatrix);
            }
            // Inverted images get a black background. Otherwise the background is 0, which is
            // transparent.
            background = Color.BLACK;
        }
        // The filter and background are set at once, while the Glide load runs asynchronously.
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        imageView.setBackgroundColor(background);
        setTranslationXY(currentBean.getxPos(), currentBean.getyPos());
    }

    public void setExternalUriType(String externalUriType) {
        this.externalUriType = externalUriType;
    }

    /**
     * 实现组件反色，
     */
    @Override
    public void inserve() {
        // After the superclass call, this flips the bean flag and reloads everything from the
        // bean.
        super.inserve();
        currentBean.setInserve(!currentBean.getInserve());
        updateViewByCurrentBean();
    }


    public boolean setAlgorithmValuePercent(float currentSliderValuePercent) {
        // Exact float comparison: it returns true and reloads only when the value actually
        // differs.
        if (currentBean.getAlgorithmValuePercent() != currentSliderValuePercent) {
            currentBean.setAlgorithmValuePercent(currentSliderValuePercent);
            updateViewByCurrentBean();
            return true;
        }
        return false;
    }

    public boolean setAlgorithmType(int type) {
        // It returns true and reloads only when the type actually changes.
        if (currentBean.getAlgorithmType() != type) {
            currentBean.setAlgorithmType(type);
            updateViewByCurrentBean();
            return true;
        }
        return false;
    }

    public void setOnPreImageLoadFinishListener(OnPreImageLoadFinishListener l) {
        mOnPreImageLoadFinishListener = l;
    }

    private void notifyImageLoadFinish(Object model, Exception e) {
        if (mOnPreImageLoadFinishListener == null) return;

        // ExternalUri models are compared through their Uri string, and other models through
        // String.valueOf. Callbacks from loads of an earlier URL therefore no longer match the
        // bean and are ignored.
        String url = model instanceof ExternalUri ? ((ExternalUri) model).getUri().toString() :
                String.valueOf(model);
        if (url.equals(currentBean.getFileUrl())) {
            logger.d("onPreImageLoadFinish: e=%s", e);
            mOnPreImageLoadFinishListener.onPreImageLoadFinish(e);
        }
    }

    @Override
    public int getProgressBarMaxValue() {
        // The slider for the algorithm value runs 0..100.
        return 100;
    }

    /**
     * The callback receives null on success and the Glide exception on failure.
     */
    public interface OnPreImageLoadFinishListener {
        void onPreImageLoadFinish(Exception glideException);
    }
}
