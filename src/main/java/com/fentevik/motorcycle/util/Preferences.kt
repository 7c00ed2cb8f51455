package com.fentevik.motorcycle.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences values as delegated properties; the key is the property's name unless one is
 * given.
 */
private inline fun <T> SharedPreferences.delegate(
    key: String?,
    crossinline read: SharedPreferences.(String) -> T,
    crossinline write: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor
): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T = read(key ?: property.name)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        edit().write(key ?: property.name, value).apply()
    }
}

fun SharedPreferences.boolean(def: Boolean = false): ReadWriteProperty<Any, Boolean> = boolean_(def)

fun SharedPreferences.boolean_(def: Boolean = false, key: String? = null): ReadWriteProperty<Any, Boolean> =
    delegate(key, { getBoolean(it, def) }, { k, v -> putBoolean(k, v) })

fun SharedPreferences.long(def: Long = 0L, key: String? = null): ReadWriteProperty<Any, Long> =
    delegate(key, { getLong(it, def) }, { k, v -> putLong(k, v) })

fun SharedPreferences.string(def: String = "", key: String? = null): ReadWriteProperty<Any, String> =
    delegate(key, { getString(it, def) ?: def }, { k, v -> putString(k, v) })

fun SharedPreferences.stringNullable(def: String? = null, key: String? = null): ReadWriteProperty<Any, String?> =
    delegate(key, { getString(it, def) }, { k, v -> putString(k, v) })

fun SharedPreferences.stringSet(def: Set<String> = emptySet(), key: String? = null): ReadWriteProperty<Any, Set<String>> =
    delegate(key, { getStringSet(it, def)?.toSet() ?: def }, { k, v -> putStringSet(k, v) })
