/*
 * A binding adapter that draws a drawable in the view's overlay, sized to the view's full bounds
 * once the view is laid out. The drawable added and the listener from ensureLaidOut are stored in
 * view tags by ListenerUtil.trackListener. Each rebinding therefore first removes the previous
 * overlay drawable and layout-change listener before adding new ones.
 */
package cn.selrora.databinding

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.databinding.adapters.ListenerUtil
import com.valtetor.printer.R
import com.valtetor.v2code.utils.ktx.ensureLaidOut

object OverlayBindingAdapter {

    @BindingAdapter(requireAll = false, value = arrayOf("overlayDrawable", "usePadding"))
    @JvmStatic
    fun setOverlayDrawable(view: View, _drawable: Drawable?, usePadding: Boolean?) {
        // Without usePadding the drawable is used as given; a null drawable only removes any earlier overlay.
        val drawable = if (_drawable != null && usePadding == true) {
            // The inset keeps the overlay inside the view's padding, using the padding values at
            // bind time.
            InsetDrawable(_drawable, view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        } else {
            _drawable
        }
        // trackListener stores the new value and returns the previous one, which is then taken off
        // the overlay.
        ListenerUtil.trackListener(view, drawable, R.id.binding_overlay_drawable)?.let(view.overlay::remove)
        ListenerUtil.trackListener(
            view,
            drawable?.let {
                // Bounds cover the whole view, so they depend on real width and height. The
                // returned listener is tracked so that a later binding can detach it.
                view.ensureLaidOut {
                    it.setBounds(0, 0, view.width, view.height)
                    view.overlay.add(it)
                }
            },
            R.id.binding_overlay_drawable_listener
        )?.let(view::removeOnLayoutChangeListener)
    }

}
