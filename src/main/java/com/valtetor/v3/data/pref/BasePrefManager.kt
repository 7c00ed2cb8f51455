/*
 * Stores arbitrary objects in SharedPreferences as Gson JSON strings keyed by name. An in-memory
 * map sits in front, so a key is parsed once and then served from memory. The json delegates turn
 * a property into such a stored value, keyed by the property's name.
 */
package com.valtetor.v3.data.pref

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class BasePrefManager(
    protected val context: Context,
    protected val pref: SharedPreferences,
    private val gson: Gson
) {

    constructor(context: Context, prefName: String, gson: Gson) : this(
        context, context.getSharedPreferences(
            prefName,
            Context.MODE_PRIVATE
        ), gson
    )

    /**
     * Parsed or last-written objects by key, guarded by synchronizing on the map itself.
     */
    private val cacheMap = hashMapOf<String, Any?>()

    inline fun <reified T> getObject(key: String): T?
            = getObject(object : TypeToken<T>() {}.type, key)

    /**
     * A cache hit returns the object without reparsing. A miss reads the string, parses it with
     * typeOfT and caches the result. A cached null counts as a miss, so the string is read and
     * parsed again. The cast is unchecked: reading a key with another type than it was cached
     * under only fails where the result is used.
     */
    fun <T> getObject(typeOfT: Type, key: String): T? = synchronized(cacheMap) {
        cacheMap[key] ?: pref.getString(key, null)?.let {
            gson.fromJson<Any?>(it, typeOfT).also { parsed ->
                cacheMap[key] = parsed
            }
        }
    } as T?

    inline fun <reified T> setObject(key: String, obj: T?) =
        setObject(object : TypeToken<T>() {}.type, key, obj)

    fun <T> setObject(typeOfT: Type, key: String, obj: T?) {
        synchronized(cacheMap) {
            cacheMap[key] = obj
            // apply writes to disk asynchronously; updating the cache first makes reads in this
            // process see the new value at once.
            pref.edit().putString(key, gson.toJson(obj, typeOfT)).apply()
        }
    }

    /**
     * A value kept as JSON under the property's name, through getObject/setObject; [def] when none
     * is stored.
     */
    inline fun <reified T> json(def: T): ReadWriteProperty<Any, T> = object : ReadWriteProperty<Any, T> {
        // Built once per delegate from the reified T, so generic types such as List<WifiConfig>
        // keep their type arguments.
        private val type = object : TypeToken<T>() {}.type
        // The property name is the key, so renaming a property leaves its stored value unread.
        override fun getValue(thisRef: Any, property: KProperty<*>): T = getObject(type, property.name) ?: def
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = setObject(type, property.name, value)
    }

    inline fun <reified T> json(): ReadWriteProperty<Any, T?> = json<T?>(null)

    fun clear() {
        synchronized(cacheMap) {
            cacheMap.clear()
            // Clears the whole preference file, including values written through other delegates
            // on the same pref.
            pref.edit().clear().apply()
        }
    }
}
