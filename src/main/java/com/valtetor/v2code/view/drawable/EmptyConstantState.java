/*
 * A constant state whose newDrawable() hands back the one drawable it wraps, and which reports no
 * changing configurations.
 */
package com.valtetor.v2code.view.drawable;

import android.graphics.drawable.Drawable;

public class EmptyConstantState extends Drawable.ConstantState {

    private Drawable mDrawable;
    public EmptyConstantState(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public Drawable newDrawable() {
        return mDrawable;
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
