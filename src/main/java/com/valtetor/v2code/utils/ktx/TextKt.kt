/*
 * Wraps a CharSequence as a literal Text with no resource id.
 */
@file:JvmName("TextKt")

package com.valtetor.v2code.utils.ktx

fun CharSequence.toText(): Text {
    return Text(this)
}
