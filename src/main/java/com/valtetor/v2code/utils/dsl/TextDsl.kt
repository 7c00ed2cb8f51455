/*
 * Runs a builder block on a new TextDslContext and returns the styled text it built.
 */
package com.valtetor.v2code.utils.dsl

import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

fun textDsl(flags: Int = SPAN_EXCLUSIVE_EXCLUSIVE, block: TextDslContext.() -> Unit): CharSequence {
    val dsl = TextDslContext(flags = flags)
    dsl.block()
    return dsl.ssb
}
