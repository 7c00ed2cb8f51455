// Stand-in for uCrop's com.yalantis.ucrop.view.UCropView (the served uCrop, com.yalantis:ucrop:2.2.0, lacks the members this code calls).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the {@link GestureCropImageView} that shows the image and its crop frame. */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new GestureCropImageView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    /** Turns the image a quarter turn, animated, the crop frame turning with it. */
    public void rotate90(boolean clockwise) {
        cropImageView.rotate90(clockwise);
    }
}
