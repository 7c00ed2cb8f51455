/*
 * Parsed version file: the source file, its numeric code, and an optional name, className and
 * type.
 */
package com.valtetor.v3.data.config

import com.valtetor.v2code.utils.ktx.VirtualFile

data class VersionFile @JvmOverloads constructor(
    val file: VirtualFile,
    val code: Int,
    val name: String = "",
    val className: String = "",
    val type: String? = null,
) {
    /**
     * A null type or any other type counts as not print data.
     */
    fun isPrintData(): Boolean {
        return type == TYPE_PRINT
    }

    companion object {
        const val TYPE_MAIN_BOARD = "mb"
        const val TYPE_PRINT = "print"
    }
}
