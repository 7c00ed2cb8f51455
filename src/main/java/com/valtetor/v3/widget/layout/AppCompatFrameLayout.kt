/*
 * A FrameLayout that, on API 23 and above, re-applies FILL foreground gravity each time a
 * foreground drawable is set. It does so by switching the gravity to NO_GRAVITY and back through
 * the superclass.
 */
package com.valtetor.v3.widget.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout

class AppCompatFrameLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null
) : FrameLayout(ctx, attrs) {

    private var shouldReadForegroundGravityPaddingWhenInitialized = false

    /**
     * The initializer runs only after the FrameLayout constructor returns. A setForeground call
     * made while the superclass is still constructing therefore reads this as false.
     */
    private val isInitialized: Boolean = true

    init {

        //父类构造期间设置的前景，初始化完成后重新应用Gravity
        if (shouldReadForegroundGravityPaddingWhenInitialized && foregroundGravity == Gravity.FILL) {
            super.setForegroundGravity(Gravity.NO_GRAVITY)
            super.setForegroundGravity(Gravity.FILL)
        }
    }

    override fun setForegroundGravity(foregroundGravity: Int) {
        super.setForegroundGravity(foregroundGravity)
    }

    override fun setForeground(foregroundDrawable: Drawable?) {
        super.setForeground(foregroundDrawable)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getForegroundGravity() == Gravity.FILL) {
            if (isInitialized) {
                // Setting NO_GRAVITY first means the superclass receives FILL as a changed value
                // rather than a repeat of the current one.
                super.setForegroundGravity(Gravity.NO_GRAVITY)
                super.setForegroundGravity(Gravity.FILL)
            } else {
                shouldReadForegroundGravityPaddingWhenInitialized = true
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

    }

}
