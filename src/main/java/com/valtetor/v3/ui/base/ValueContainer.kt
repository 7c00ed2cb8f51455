/*
 * Key-value store where the caller chooses the value type at each get and set.
 */
package com.valtetor.v3.ui.base

interface ValueContainer {
    fun <T> setValue(key: String, value: T?)
    fun <T> getValue(key: String): T?
}
