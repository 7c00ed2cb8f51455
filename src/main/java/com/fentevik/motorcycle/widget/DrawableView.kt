/*
 * Shows a Drawable, named by class in layout XML, as the view's background. Construction stores
 * the edit-mode flag in a shared companion field, reads the drawableClass attribute and builds the
 * drawable by reflection through createDrawableByName, which caches one creator per class name. A
 * class that is not a Drawable, or that lacks a usable constructor, surfaces as
 * IllegalArgumentException.
 */
package com.fentevik.motorcycle.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.valtetor.printer.R

class DrawableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var drawable: Drawable? = null
        set(value) {
            field = value
            // Mirroring into background lets the view draw it without an onDraw override; null
            // clears the background.
            background = value
        }

    init {
        // This must run before the drawable is built so that its constructor sees this view's
        // flag; the field is shared, so the last view constructed wins.
        DrawableView.isInEditMode = isInEditMode()

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableView)
        // When absent, no drawable is set.
        typedArray.getString(R.styleable.DrawableView_drawableClass)?.let { drawableName ->
            drawable = createDrawableByName(drawableName, context, attrs)
        }
        typedArray.recycle()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T: Drawable> getDrawableUnsafe(): T = drawable as T

    companion object {

        @JvmField
        var isInEditMode = false

        // Creators already resolved for a drawable class name
        private val creatorMap = mutableMapOf<String, (Context, AttributeSet?)->Drawable>()

        fun createDrawableByName(drawableName: String, context: Context, attrs: AttributeSet?): Drawable = try {
            var creator = creatorMap[drawableName]
            if (creator == null) {
                val clazz = Class.forName(drawableName).asSubclass(Drawable::class.java)
                // Prefer (Context, AttributeSet), then (Context), then the no-arg constructor
                creator = try {
                    val constructor = clazz.getConstructor(Context::class.java, AttributeSet::class.java);
                    { context, attrs -> constructor.newInstance(context, attrs) }
                } catch (e: NoSuchMethodException) {
                    try {
                        val constructor = clazz.getConstructor(Context::class.java);
                        { context, _ -> constructor.newInstance(context) }
                    } catch (e: NoSuchMethodException) {
                        val constructor = clazz.getConstructor();
                        { _, _ -> constructor.newInstance() }
                    }
                }
                creatorMap[drawableName] = creator!!
            }
            creator(context, attrs)
        } catch (e: ClassCastException) {
            throw IllegalArgumentException("drawableName(${drawableName})需要是一个Drawable类", e)
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException("drawableName(${drawableName})需要有可访问的构造器", e)
        }

    }
}
