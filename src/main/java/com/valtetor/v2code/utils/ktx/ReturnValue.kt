/*
 * Each function returns its argument unchanged or a fixed true, false or Unit, doing nothing else.
 */
package com.valtetor.v2code.utils.ktx

object ReturnValue {
    fun returnInt(value: Int): Int {
        return value
    }

    fun returnTrue(): Boolean {
        return true
    }

    fun returnFalse(): Boolean {
        return false
    }

    fun returnUnit(): Unit {
        return Unit
    }

    fun <T> returnValue(value: T): T {
        return value
    }
}
