/*
 * Recycler item type mapping for lists where every item uses one layout and receives the same view
 * model as a binding variable.
 */
package cn.selrora.widget.recycle

import android.util.SparseArray

import androidx.annotation.LayoutRes

class VmMultiType<T>(@LayoutRes private val layoutId: Int, vm: Any) : LayoutIdMultiType<T>() {

    private val extra = SparseArray<Any>().also {
        // binding variable id of the view model
        it.put(23, vm)
    }

    /**
     * The layout id doubles as the item type, so each position gets the same type.
     */
    override fun getItemType(list: MutableList<T>, position: Int): Int {
        return layoutId
    }

    override fun getExtraVariables(type: Int): SparseArray<Any>? {
        return extra
    }
}
