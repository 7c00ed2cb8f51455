/*
 * Keeps values in a map by key; storing null removes the key, so missing and cleared keys both
 * read as null.
 */
package com.valtetor.v3.ui.base

class MapValueContainer : ValueContainer {

    private val map: MutableMap<String, Any> = mutableMapOf()

    @Suppress("UNCHECKED_CAST")
    override fun <T> getValue(key: String): T? {
        // T is erased here, so a mismatched type shows up where the caller uses the value.
        return map[key] as? T
    }

    override fun <T> setValue(key: String, value: T?) {
        if (value == null) map.remove(key) else map[key] = value as Any
    }
}
