package cn.selrora.databinding

import androidx.databinding.ListChangeRegistry
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

/**
 * An ObservableList whose [update] replaces the items with a new list and reports only what
 * changed (through DiffUtil and [callback]), so bound lists animate row by row.
 */
class DiffObservableList<T>(private val callback: Callback<T>) : AbstractMutableList<T>(), ObservableList<T> {

    interface Callback<T> {
        fun areItemsTheSame(oldItem: T, newItem: T): Boolean
        fun areContentsTheSame(oldItem: T, newItem: T): Boolean
    }

    private var list: MutableList<T> = ArrayList()
    private val listeners = ListChangeRegistry()

    private val updateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = listeners.notifyInserted(this@DiffObservableList, position, count)
        override fun onRemoved(position: Int, count: Int) = listeners.notifyRemoved(this@DiffObservableList, position, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = listeners.notifyMoved(this@DiffObservableList, fromPosition, toPosition, 1)
        override fun onChanged(position: Int, count: Int, payload: Any?) = listeners.notifyChanged(this@DiffObservableList, position, count)
    }

    /** Replaces the items with [newItems], notifying only the differences. */
    fun update(newItems: List<T>) {
        val oldItems = list
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                callback.areItemsTheSame(oldItems[oldPosition], newItems[newPosition])
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                callback.areContentsTheSame(oldItems[oldPosition], newItems[newPosition])
        })
        list = ArrayList(newItems)
        result.dispatchUpdatesTo(updateCallback)
    }

    /** Replaces the items with [newItems] as one whole change. */
    fun replaceAll(newItems: List<T>) {
        val oldSize = list.size
        list = ArrayList(newItems)
        if (oldSize > 0) listeners.notifyRemoved(this, 0, oldSize)
        if (list.isNotEmpty()) listeners.notifyInserted(this, 0, list.size)
    }

    override val size: Int get() = list.size

    override fun get(index: Int): T = list[index]

    override fun add(index: Int, element: T) {
        list.add(index, element)
        listeners.notifyInserted(this, index, 1)
    }

    override fun addAll(elements: Collection<T>): Boolean {
        val start = list.size
        return list.addAll(elements).also { if (it) listeners.notifyInserted(this, start, elements.size) }
    }

    override fun removeAt(index: Int): T = list.removeAt(index).also { listeners.notifyRemoved(this, index, 1) }

    override fun set(index: Int, element: T): T = list.set(index, element).also { listeners.notifyChanged(this, index, 1) }

    override fun addOnListChangedCallback(callback: ObservableList.OnListChangedCallback<out ObservableList<T>>) {
        listeners.add(callback)
    }

    override fun removeOnListChangedCallback(callback: ObservableList.OnListChangedCallback<out ObservableList<T>>) {
        listeners.remove(callback)
    }
}
