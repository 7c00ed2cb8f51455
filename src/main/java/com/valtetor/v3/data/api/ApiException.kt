/*
 * Carries a numeric API result code inside an IOException so it travels I/O error paths; toString
 * appends the code.
 */
package com.valtetor.v3.data.api

import java.io.IOException

class ApiException @JvmOverloads constructor(val code: Int, message: String? = null, cause: Throwable? = null)
    : IOException(message, cause) {

    override fun toString(): String = super.toString() + "($code)"

    companion object {
        const val CODE_OK = 0
        const val CODE_ERROR_JSON_PARSE = 1900
    }
}
