/*
 * Ignores its receiver, which may be null, and returns value unchanged.
 */
@file:JvmName("ReturnValueKt")

package com.valtetor.v2code.utils.ktx

fun <T> Any?.returnValue(value: T): T {
    return value
}
