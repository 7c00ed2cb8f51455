/*
 * Two-way binding for a ViewAnimator's displayedChild. The InverseBindingMethod lets data binding
 * read the value back through getDisplayedChild. The attribute-changed listener is stored in a
 * view tag. The setter notifies that stored listener after it switches children, so the bound
 * value is updated from the view.
 */
package cn.selrora.databinding

import android.widget.ViewAnimator
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import androidx.databinding.adapters.ListenerUtil
import com.valtetor.printer.R

@InverseBindingMethods(
    InverseBindingMethod(
        attribute = "displayedChild",
        type = ViewAnimator::class
    )
)
object ViewAnimatorBindingAdapter {

    @BindingAdapter("displayedChild")
    @JvmStatic
    fun setDisplayedChild(v: ViewAnimator, displayedChild: Int) {
        // The equality check ends the feedback loop. onChange makes binding read the value back
        // and may set it again, and setting the same value is then a no-op.
        if (v.displayedChild != displayedChild) {
            v.displayedChild = displayedChild
            ListenerUtil.getListener<InverseBindingListener>(v, R.id.binding_view_animator_displayed_child)?.onChange()
        }
    }

    @BindingAdapter(requireAll = false, value = ["displayedChildAttrChanged"])
    @JvmStatic
    fun setDisplayedChildAttrChangedListener(v: ViewAnimator, attrChange: InverseBindingListener) {
        // A later call replaces the stored listener, so only the latest one is notified.
        ListenerUtil.trackListener(v, attrChange, R.id.binding_view_animator_displayed_child)
    }

}
