/*
 * Runs a block with ViewDslContext as receiver and returns the view it builds.
 */
package com.valtetor.v2code.utils.dsl

import android.view.View

fun <V: View> viewDsl(block: ViewDslContext.() -> V) = ViewDslContext.block()
