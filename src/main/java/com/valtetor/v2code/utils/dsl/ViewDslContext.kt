/*
 * Builds Android view trees from nested lambdas. Root helpers create or take a top-level view and
 * run its init block. Each ViewGroup extension creates a child with the group's context and sets
 * its initial content. It then runs init with the child as receiver, adds the child to the group,
 * and returns it. So init always runs before the child has a parent.
 */
package com.valtetor.v2code.utils.dsl

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

object ViewDslContext {

    /**
     * Runs init on an already-built view and returns that same view without attaching it anywhere.
     */
    fun <V: View> root(view: V, init: V.() -> Unit): V {
        view.init()
        return view
    }

    /**
     * Orientation defaults to vertical, and the returned layout has no parent.
     */
    fun rootLinear(
        context: Context,
        orientation: Int = LinearLayout.VERTICAL,
        init: LinearLayout.() -> Unit
    ): LinearLayout {
        val view = LinearLayout(context)
        view.orientation = orientation
        view.init()
        return view
    }

    fun rootFrame(
        context: Context,
        init: FrameLayout.() -> Unit
    ): FrameLayout {
        val view = FrameLayout(context)
        view.init()
        return view
    }

    /**
     * The cast throws unless the layout params are LinearLayout.LayoutParams, for example after
     * the view was added to a LinearLayout. That is not yet the case inside the view's own init.
     */
    fun View.llParams(block: LinearLayout.LayoutParams.() -> Unit) {
        (layoutParams as LinearLayout.LayoutParams).block()
    }

    fun ViewGroup.linearLayout(
        orientation: Int = LinearLayout.VERTICAL,
        init: LinearLayout.() -> Unit = {}
    ): LinearLayout {
        val view = LinearLayout(context)
        view.orientation = orientation
        view.init()
        addView(view)
        return view
    }

    fun ViewGroup.button(
        text: CharSequence,
        init: Button.() -> Unit = {}
    ): Button {
        val view = Button(context)
        view.text = text
        view.init()
        addView(view)
        return view
    }

    fun ViewGroup.text(
        text: CharSequence,
        init: TextView.() -> Unit = {}
    ): TextView {
        val view = TextView(context)
        view.text = text
        view.init()
        addView(view)
        return view
    }

    fun ViewGroup.editText(
        text: CharSequence,
        init: EditText.() -> Unit = {}
    ): EditText {
        val view = EditText(context)
        // setText is needed because EditText's text property is typed Editable, not CharSequence.
        view.setText(text)
        view.init()
        addView(view)
        return view
    }

    fun ViewGroup.checkBox(
        text: CharSequence,
        init: CheckBox.() -> Unit = {}
    ): CheckBox {
        val view = CheckBox(context)
        view.text = text
        view.init()
        addView(view)
        return view
    }

    fun ViewGroup.image(
        src: Drawable?,
        init: ImageView.() -> Unit = {}
    ): ImageView {
        val view = ImageView(context)
        view.setImageDrawable(src)
        view.init()
        addView(view)
        return view
    }

    fun ViewGroup.verticalScroll(init: ScrollView.() -> Unit = {}): ScrollView {
        val view = ScrollView(context)
        view.init()
        addView(view)
        return view
    }

    fun ViewGroup.scrollLayout(
        orientation: Int = LinearLayout.VERTICAL,
        init: LinearLayout.() -> Unit = {}
    ) {
        // Vertical picks ScrollView, and any other value picks HorizontalScrollView. Both extend
        // FrameLayout, so one variable holds either. For example, LinearLayout.HORIZONTAL gives a
        // HorizontalScrollView wrapping a horizontal LinearLayout.
        val scrollParent: FrameLayout = if (orientation == LinearLayout.VERTICAL)
            ScrollView(context)
        else
            HorizontalScrollView(context)
        // The inner LinearLayout receives init and is the scroll view's child. Unlike the other
        // builders, nothing is returned.
        scrollParent.linearLayout(orientation, init)
        addView(scrollParent)
    }

    /**
     * The listener runs with the clicked view as receiver, typed V, so concrete view members are
     * reachable.
     */
    fun <V: View> V.onClick(listener: V.() -> Unit) {
        setOnClickListener {
            listener()
        }
    }

    /**
     * The listener's receiver is the new checked state, and the CompoundButton argument is
     * dropped.
     */
    fun CheckBox.onChecked(listener: Boolean.() -> Unit) {
        setOnCheckedChangeListener { _, b ->
            b.listener()
        }
    }

}
