/*
 * Returns the value for a key; only when it is absent or null is one built with creator, stored,
 * and returned.
 */
@file:JvmName("ValueContainerKt")

package com.valtetor.v3.ui.base

inline fun <reified T : Any> ValueContainer.obtainValue(
    key: String,
    creator: () -> T
): T {
    return getValue(key) ?: creator().also {
        setValue(key, it)
    }
}
