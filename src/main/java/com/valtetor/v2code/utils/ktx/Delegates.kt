/*
 * Turns a getter lambda and a setter lambda into a property delegate, so a var declared with "by"
 * reads and writes through them; the owner and KProperty are ignored.
 */
package com.valtetor.v2code.utils.ktx

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

inline fun <reified T> Property(crossinline get: () -> T, crossinline set: (T) -> Unit) = object :
    ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
}

/**
 * Same behaviour as Property, but T is not reified, so it also works where T is a generic
 * parameter.
 */
inline fun <T> ObjectProperty(crossinline get: () -> T, crossinline set: (T) -> Unit) = object :
    ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
}
