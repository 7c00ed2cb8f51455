/*
 * Builders and adapters around data binding observables. Computed variants pass their sources to
 * the observable's constructor so that a change in any source is reported, and every read reruns
 * transform. toItemField keeps a field in step with one list slot through a list callback.
 * toPropertyChangedRx turns change callbacks into an RxJava stream that the toRx overloads map to
 * current values, and toProperty adapts fields as property delegates.
 */
package cn.selrora.common.util

import androidx.databinding.Observable
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableArrayMap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableList
import androidx.databinding.ObservableMap

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T> fieldOf(value: T): ObservableField<T> = ObservableField(value)
fun intFieldOf(value: Int): ObservableInt = ObservableInt(value)
fun booleanFieldOf(value: Boolean): ObservableBoolean = ObservableBoolean(value)
fun <T> listFieldOf(): ObservableList<T> = ObservableArrayList()
fun <K, V> mapFieldOf(): ObservableMap<K, V> = ObservableArrayMap()

// Computed fields: re-evaluate transform whenever one of the sources changes
inline fun <reified T> fieldOf(sources: Array<out Observable>, noinline transform: () -> T): ObservableField<T> =
    object : ObservableField<T>(*sources) {
        // Nothing is cached, so each read derives the value from the sources at that moment.
        // Writes are refused because the value has no storage of its own.
        override fun get(): T? = transform()
        override fun set(value: T) = throw UnsupportedOperationException()
    }

fun intFieldOf(sources: Array<out Observable>, transform: () -> Int): ObservableInt =
    object : ObservableInt(*sources) {
        override fun get(): Int = transform()
        override fun set(value: Int) = throw UnsupportedOperationException()
    }

fun booleanFieldOf(sources: Array<out Observable>, transform: () -> Boolean): ObservableBoolean =
    object : ObservableBoolean(*sources) {
        override fun get(): Boolean = transform()
        override fun set(value: Boolean) = throw UnsupportedOperationException()
    }

fun <T> ObservableList<T>.toFirstField(): ObservableField<T> = toItemField(0)

/**
 * Reads return null past the end. Writes replace an existing slot, append when index equals size
 * (index 0 on an empty list adds the first item), and throw beyond that.
 */
fun <T> ObservableList<T>.toItemField(index: Int): ObservableField<T> {
    val list = this
    val field = object : ObservableField<T>() {
        override fun get(): T? = list.getOrNull(index)
        override fun set(value: T) {
            if (index < list.size) list[index] = value
            else if (index == list.size) list += value
            else throw IndexOutOfBoundsException("list.size=${list.size}, index=$index")
        }
    }
    list.addOnListChangedCallback(object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
        override fun onChanged(sender: ObservableList<T>) = field.notifyChange()
        // A removal at or before index shifts later items down into this slot. For example, with
        // index 2, removing one item at 0 moves the old item 3 into slot 2.
        override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            @Suppress("ControlFlowWithEmptyBody")
            if (itemCount == 0) {
            } else if (positionStart <= index) field.notifyChange()
        }
        // There is no notice when both ranges end before index, for example index 5 with two items
        // moved from 0 to 1, which end at 1 and 2. Otherwise it notifies if either range starts at
        // or before index.
        override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
            @Suppress("ControlFlowWithEmptyBody")
            if (itemCount == 0) {
            } else if (fromPosition + itemCount - 1 < index && toPosition + itemCount - 1 < index) {
            } else if (fromPosition <= index || toPosition <= index) field.notifyChange()
        }
        // An insertion at or before index pushes the current item up a slot.
        override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            @Suppress("ControlFlowWithEmptyBody")
            if (itemCount == 0) {
            } else if (positionStart <= index) field.notifyChange()
        }
        // Only a range [positionStart, positionStart + itemCount) that covers index matters; start
        // 3 with count 2 touches slots 3 and 4.
        override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
            if (positionStart <= index && index < positionStart + itemCount) field.notifyChange()
        }
    })
    return field
}

/**
 * get() returns T?, so the getter casts it to T.
 */
inline var <reified T> ObservableField<T>.`val`: T
    get() = get() as T
    set(value) = set(value)

/**
 * Each callback emits the raw property id, and the callback is detached on dispose through
 * setCancellable. With isSendFirstValue, 0 is emitted once the callback is attached, so
 * subscribers get an immediate item.
 */
@JvmOverloads
fun Observable.toPropertyChangedRx(isSendFirstValue: Boolean = true): io.reactivex.Observable<Int> =
    io.reactivex.Observable.create<Int> { emitter ->
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                emitter.onNext(propertyId)
            }
        }
        addOnPropertyChangedCallback(callback)
        emitter.setCancellable {
            removeOnPropertyChangedCallback(callback)
        }
        if (isSendFirstValue) emitter.onNext(0)

    }

/**
 * The id is dropped and each emission reads the current value, so the initial 0 becomes the
 * present value.
 */
@JvmOverloads
fun ObservableInt.toRx(isSendFirstValue: Boolean = true): io.reactivex.Observable<Int> =
    toPropertyChangedRx(isSendFirstValue).map { get() }

@JvmOverloads
fun ObservableBoolean.toRx(isSendFirstValue: Boolean = true): io.reactivex.Observable<Boolean> =
    toPropertyChangedRx(isSendFirstValue).map { get() }

@JvmOverloads
fun ObservableFloat.toRx(isSendFirstValue: Boolean = true): io.reactivex.Observable<Float> =
    toPropertyChangedRx(isSendFirstValue).map { get() }

@JvmOverloads
fun <T: Any?> ObservableField<T>.toRx(isSendFirstValue: Boolean = true): io.reactivex.Observable<T?> =
    toPropertyChangedRx(isSendFirstValue).map { get() }

fun ObservableInt.increment() { set(get() + 1) }
fun ObservableInt.decrement() { set(get() - 1) }

/**
 * Allows var x by field.toProperty(); reads cast the nullable get() to T.
 */
fun <T: Any?> ObservableField<T>.toProperty(): ReadWriteProperty<Any?, T> {
    return object : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = get() as T
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
            set(value)
    }
}

fun ObservableInt.toProperty(): ReadWriteProperty<Any?, Int> {
    return object : ReadWriteProperty<Any?, Int> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Int = get()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) =
            set(value)
    }
}

fun ObservableBoolean.toProperty(): ReadWriteProperty<Any?, Boolean> {
    return object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = get()
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) =
            set(value)
    }
}
