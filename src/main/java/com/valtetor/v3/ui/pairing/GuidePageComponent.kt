/*
 * Guide page view that inflates its data-bound layout into itself and sets binding.view so layout
 * expressions can refer back to it. Callers fill in the title, message, preview image and action
 * button through setters. setGuideDone switches between the action button and the next button. The
 * preview/previewFrame binding adapter lets the layout set the preview with a foreground frame.
 */
package com.valtetor.v3.ui.pairing

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner

import cn.selrora.databinding.ImageViewBindingAdapterKt

import com.valtetor.printer.R
import com.valtetor.printer.databinding.ComponentGuidePageBinding
import com.valtetor.v3.ui.base.Component

class GuidePageComponent @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : FrameLayout(ctx, attrs),
    Component {
    companion object {
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["preview", "previewFrame"])
        fun setPreviewAndFrame(v: GuidePageComponent, preview: Drawable?, frame: Drawable?) {
            // The frame is drawn as a foreground over the preview, and either value may be null
            // because requireAll is false.
            ImageViewBindingAdapterKt.setSrcForeground(v.binding.preview, preview, frame)
            (preview as? AnimationDrawable)?.start()
        }
    }

    private val binding: ComponentGuidePageBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.component_guide_page,
            this, true
        ) as ComponentGuidePageBinding
        binding.view = this
    }

    override fun setLifecycleOwner(owner: LifecycleOwner) {
        // Without an owner, LiveData used in the layout expressions would not update the views.
        binding.lifecycleOwner = owner
    }

    fun setTitle(title: CharSequence) {
        binding.title.text = title
    }

    fun setMessage(message: CharSequence) {
        binding.message.text = message
    }

    fun setPreview(drawable: Drawable) {
        binding.preview.setImageDrawable(drawable)
    }

    fun setAction(action: CharSequence) {
        binding.action.text = action
    }

    fun setOnActionClickListener(listener: OnClickListener) {
        binding.action.setOnClickListener(listener)
    }

    /**
     * True hides the action button and shows next, and false does the reverse, so only one of them
     * is visible.
     */
    fun setGuideDone(isDone: Boolean) {
        binding.action.isGone = isDone
        binding.next.isVisible = isDone
    }

    fun setOnNextClickListener(listener: OnClickListener) {
        binding.next.setOnClickListener(listener)
    }
}
