/*
 * Two view binding adapters. The "reversed" adapter flips a ViewGroup's child order whenever the
 * bound flag changes. The margin adapter converts four float dimensions to pixels and writes them
 * into the view's MarginLayoutParams only when at least one differs.
 */
package cn.selrora.databinding

import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.round4Px

object ViewGroupBindingAdapterKt {

    @BindingAdapter("reversed")
    @JvmStatic
    fun setReversed(viewGroup: ViewGroup, isReversed: Boolean) {
        // trackListener stores the new flag and returns the previous one. No earlier flag counts
        // as false, so a first bind with false leaves the order alone, while true reverses it.
        // Reversing twice restores the order.
        if ((ListenerUtil.trackListener(viewGroup, isReversed, R.id.binding_view_group_reversed)
                ?: false) != isReversed
        ) {
            // Each child, from last to first, is removed and appended. For [A,B,C]: removing and
            // appending C leaves [A,B,C], then B gives [A,C,B], then A gives [C,B,A].
            for (i in viewGroup.childCount - 1 downTo 0) {
                viewGroup.getChildAt(i).let { child ->
                    viewGroup.removeViewAt(i)
                    viewGroup.addView(child)
                }
            }
        }
    }

    /**
     * With requireAll false, any attribute left unset arrives as 0f, so that margin is set to 0.
     */
    @BindingAdapter(requireAll = false, value = arrayOf(
        "android:layout_marginStart",
        "android:layout_marginTop",
        "android:layout_marginEnd",
        "android:layout_marginBottom"))
    @JvmStatic
    fun setLayoutMargin(view: View, _start: Float, _top: Float, _end: Float, _bottom: Float) {
        // Each value goes through round4Px. Views whose layout params are not MarginLayoutParams
        // are left unchanged.
        val startPx = _start.round4Px()
        val topPx = _top.round4Px()
        val endPx = _end.round4Px()
        val bottomPx = _bottom.round4Px()
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            if (params.marginStart != startPx ||
                params.topMargin != topPx ||
                params.marginEnd != endPx ||
                params.bottomMargin != bottomPx
            ) {
                params.marginStart = startPx
                params.topMargin = topPx
                params.marginEnd = endPx
                params.bottomMargin = bottomPx
                // Reassigning the params is what makes the view lay out again. It is skipped when
                // all four margins already match.
                view.layoutParams = params
            }
        }
    }
}
