/*
 * Reified fromJson overloads that build a TypeToken for T, so generic targets such as List<Foo>
 * keep their type arguments.
 */
package com.valtetor.v2code.utils.ktx

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader

inline fun <reified T> Gson.fromJson(json: String): T =
    fromJson(json, object : TypeToken<T>() {}.type)

inline fun <reified T> Gson.fromJson(json: Reader): T =
    fromJson(json, object : TypeToken<T>() {}.type)
