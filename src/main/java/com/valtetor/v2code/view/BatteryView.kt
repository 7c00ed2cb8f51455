/*
 * Draws a battery gauge: the background is a border drawable tinted by charging state, and onDraw
 * fills a rectangle from the left of the padded content area, sized to that area's width times
 * percent. Values come from XML attributes at construction or from the setters, and each setter
 * invalidates so the fill is redrawn.
 */
package com.valtetor.v2code.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withSave
import com.valtetor.printer.R

private const val COLOR_NORMAL = -0x8d8e8f
private const val COLOR_LOW_POWER = -0x18ebe6
private const val COLOR_CHARGING = -0xeb632d

class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Used as a fraction of the content width and never clamped: 0.5 fills half, and a value above
     * 1 draws past the right padding.
     */
    private var percent = 0f
    private var isCharging = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BatteryView).apply {
            // Going through the setters applies the border background and its tint even when
            // neither attribute is set.
            setPercent(getFloat(R.styleable.BatteryView_percent, percent))
            setCharging(getBoolean(R.styleable.BatteryView_charging, isCharging))
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = suggestedMinimumWidth
        val desiredHeight = suggestedMinimumHeight
        // The minimum comes from minWidth/minHeight or the background drawable, so wrap_content
        // sizes the view at least to the border drawable.
        val width = resolveSize(desiredWidth,widthMeasureSpec)
        val height = resolveSize(desiredHeight,heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    fun setPercent(percent: Float) {
        this.percent = percent
        invalidate()
    }

    fun setCharging(charging: Boolean) {
        this.isCharging = charging
        setBackgroundResource(R.drawable.ico_battery_border)
        background.setTint(if (isCharging) COLOR_CHARGING else COLOR_NORMAL)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.withSave {
            translate(paddingLeft.toFloat(), paddingTop.toFloat())
            val width = (this@BatteryView.width - paddingLeft - paddingRight).toFloat()
            val height = (this@BatteryView.height - paddingTop - paddingBottom).toFloat()

            // Charging takes priority over level: at 0.1 while charging the charging color is
            // used, and only otherwise does 0.2 or less pick the low color.
            paint.color = when {
                isCharging ->  COLOR_CHARGING
                percent <= 0.2f -> COLOR_LOW_POWER
                else -> COLOR_NORMAL
            }
            val bottom = height
            val top = 0f
            val left = 0f
            val right = width * percent
            drawRect(left, top, right, bottom, paint)
        }
    }
}
