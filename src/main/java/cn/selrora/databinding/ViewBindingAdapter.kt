/*
 * An "attach" binding that takes a view out of its parent when false and puts it back when true.
 * On detach, the child index and the parent are kept in view tags, and on attach they are read
 * back to re-insert the view at the same place.
 */
package cn.selrora.databinding

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import cn.selrora.log.L
import cn.selrora.log.Logger
import com.valtetor.printer.R
import kotlin.math.min

object ViewBindingAdapterKt {

    @BindingAdapter("attach")
    @JvmStatic
    fun setAttach(view: View, attach: Boolean) {
        val parent = view.parent as? ViewGroup
        when {
            (parent != null) == attach -> Unit
            // The parent is non-null here, because the first branch caught every case where
            // attachment already matches.
            attach != true -> parent!!.let {
                ListenerUtil.trackListener(view, it.indexOfChild(view), R.id.binding_view_attach_index)
                ListenerUtil.trackListener(view, it, R.id.binding_view_attach_parent)
                it.removeView(view)
            }
            else -> {
                // Both values are null if the view was never detached through this adapter, for
                // example when it starts without a parent. That case only logs a warning.
                val index: Int? = ListenerUtil.getListener(view, R.id.binding_view_attach_index)
                val parent = ListenerUtil.getListener<ViewGroup>(view, R.id.binding_view_attach_parent)
                if (index == null || parent == null) {
                    val logger: Logger = L
                    if (logger.isLoggable(Log.WARN, null)) {
                        logger.performLog(
                            Log.WARN, null, null,
                            "ViewBindingAdapterKt.attach: attach=${attach}, " +
                                    "index=${index}, parent=${parent}"
                        )
                    }
                } else {
                    // The index is clamped in case siblings were removed meanwhile. For example, a
                    // saved index of 5 with 3 children left re-adds the view at 3, the end.
                    parent.addView(view, min(index, parent.childCount))
                }
            }
        }
    }
}
